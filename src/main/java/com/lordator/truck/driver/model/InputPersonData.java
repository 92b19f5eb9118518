/*
 * Holds a driver's registration details: identity, contact, city, vehicle model and licence, a
 * referee phone, and image source strings for the uploaded documents and face photo. Unlike most
 * model classes here it does not extend Data. Every getter returns its field unchanged except
 * getAddRess and getRefreshTime, which turn null into an empty string so callers can use them
 * without a null check.
 */
package com.lordator.truck.driver.model;

public class InputPersonData {
    /**
     * ID is a String here, while CarData keeps its ID as an int.
     */
    private String ID;
    /**
     * CityName and City are separate fields; nothing in this class keeps them consistent.
     */
    private String CityName;
    private String RealName;
    private String Phone;
    private String City;
    private String CarModels;
    /**
     * Numeric model key kept beside the CarModels text. It reads 0 until set, and nothing ties it
     * to CarModels.
     */
    private int CarModelsID;
    private String CarLicense;
    private String RefereePhone;
    /**
     * Each document image is stored only as a source string; no file or bitmap is held or checked
     * here.
     */
    private String IDCardImgSrc;
    private String LicenseCardImgSrc;
    private String DrivingCardImgSrc;
    private String JobQualificationCertificateImgSrc;
    private String CargoHandlingProcedureImgSrc;
    private String InsurancePolicyImgSrc;
    private String FaceUrl;
    private String addRess;
    private String refreshTime;

    public String getAddRess() {
        // Null maps to an empty string, so unlike the other getters this one never returns null.
        return addRess==null?"":addRess;
    }

    public void setAddRess(String addRess) {
        this.addRess = addRess;
    }

    public String getRefreshTime() {
        // Same null-to-empty rule as getAddRess, so a stored empty string and a missing value look
        // the same to callers.
        return refreshTime==null?"":refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCarModels() {
        return CarModels;
    }

    public void setCarModels(String carModels) {
        CarModels = carModels;
    }

    public int getCarModelsID() {
        return CarModelsID;
    }

    public void setCarModelsID(int carModelsID) {
        CarModelsID = carModelsID;
    }

    public String getCarLicense() {
        return CarLicense;
    }

    public void setCarLicense(String carLicense) {
        CarLicense = carLicense;
    }

    public String getRefereePhone() {
        return RefereePhone;
    }

    public void setRefereePhone(String refereePhone) {
        RefereePhone = refereePhone;
    }

    public String getIDCardImgSrc() {
        return IDCardImgSrc;
    }

    public void setIDCardImgSrc(String IDCardImgSrc) {
        this.IDCardImgSrc = IDCardImgSrc;
    }

    public String getLicenseCardImgSrc() {
        return LicenseCardImgSrc;
    }

    public void setLicenseCardImgSrc(String licenseCardImgSrc) {
        LicenseCardImgSrc = licenseCardImgSrc;
    }

    public String getDrivingCardImgSrc() {
        return DrivingCardImgSrc;
    }

    public void setDrivingCardImgSrc(String drivingCardImgSrc) {
        DrivingCardImgSrc = drivingCardImgSrc;
    }

    public String getJobQualificationCertificateImgSrc() {
        return JobQualificationCertificateImgSrc;
    }

    public void setJobQualificationCertificateImgSrc(String jobQualificationCertificateImgSrc) {
        JobQualificationCertificateImgSrc = jobQualificationCertificateImgSrc;
    }

    public String getCargoHandlingProcedureImgSrc() {
        return CargoHandlingProcedureImgSrc;
    }

    public void setCargoHandlingProcedureImgSrc(String cargoHandlingProcedureImgSrc) {
        CargoHandlingProcedureImgSrc = cargoHandlingProcedureImgSrc;
    }

    public String getInsurancePolicyImgSrc() {
        return InsurancePolicyImgSrc;
    }

    public void setInsurancePolicyImgSrc(String insurancePolicyImgSrc) {
        InsurancePolicyImgSrc = insurancePolicyImgSrc;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }


}
