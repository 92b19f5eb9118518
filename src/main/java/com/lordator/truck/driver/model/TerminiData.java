/*
 * Pairs an int bohao with a termini string; both start at their Java defaults, 0 and null.
 */
package com.lordator.truck.driver.model;

public class TerminiData extends Data {


    private int bohao;
    private String termini;

    public int getBohao() {
        return bohao;
    }

    public void setBohao(int bohao) {
        this.bohao = bohao;
    }

    public String getTermini() {
        return termini;
    }

    public void setTermini(String termini) {
        this.termini = termini;
    }
}
