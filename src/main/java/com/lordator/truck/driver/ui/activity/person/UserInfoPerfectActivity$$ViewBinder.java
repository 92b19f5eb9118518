/*
 * Connects UserInfoPerfectActivity to its inflated layout. bind looks up each view by resource id,
 * casts it into the matching activity field, and attaches click listeners that call the activity's
 * handler methods. unbind later sets those fields back to null. ButterKnife's findRequiredView and
 * castView fail when an id is missing from the layout or has the wrong view type, and the quoted
 * text names the field or method involved. bind must run after the layout is set and before any
 * field is read.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * Generic over T so the same binder also serves subclasses of UserInfoPerfectActivity, which
 * inherit the bound fields and handler methods.
 */
public class UserInfoPerfectActivity$$ViewBinder<T extends UserInfoPerfectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, and target receives the fields. The single
   * view variable is reused for every lookup because each lookup is independent, so the order of
   * the steps does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_photo_imgv, "field 'idPhotoIMGV' and method 'id_photo_imgv'");
    // castView converts the found View to the field's declared type. If the layout uses an
    // incompatible widget for this id, binding stops here and the message names 'idPhotoIMGV'.
    target.idPhotoIMGV = finder.castView(view, R.id.id_photo_imgv, "field 'idPhotoIMGV'");
    // DebouncingOnClickListener collapses rapid repeated clicks across these listeners, so a fast
    // double tap does not run a handler such as the photo picker twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.id_photo_imgv();
      }
    });
    // title is only stored; it gets no listener because the activity binds no method to it.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.baoxiandan_imgv, "field 'InsurancePolicyImg' and method 'baoxiandan_imgv'");
    target.InsurancePolicyImg = finder.castView(view, R.id.baoxiandan_imgv, "field 'InsurancePolicyImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.baoxiandan_imgv();
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.jiashizheng_imgv, "field 'LicenseCardImg' and method 'jiashizheng_imgv'");
    target.LicenseCardImg = finder.castView(view, R.id.jiashizheng_imgv, "field 'LicenseCardImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jiashizheng_imgv();
      }
    });
    view = finder.findRequiredView(source, R.id.car_no_ed, "field 'carNoED'");
    target.carNoED = finder.castView(view, R.id.car_no_ed, "field 'carNoED'");
    view = finder.findRequiredView(source, R.id.huoyuny_imgv, "field 'CargoHandlingProcedureImg' and method 'huoyuny_imgv'");
    target.CargoHandlingProcedureImg = finder.castView(view, R.id.huoyuny_imgv, "field 'CargoHandlingProcedureImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.huoyuny_imgv();
      }
    });
    view = finder.findRequiredView(source, R.id.person_city_name_tv, "field 'cityNameTV'");
    target.cityNameTV = finder.castView(view, R.id.person_city_name_tv, "field 'cityNameTV'");
    // This one view serves as both the submit field and the submitData trigger, so a single lookup
    // feeds both.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit' and method 'submitData'");
    target.submit = finder.castView(view, R.id.submit_btn, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitData();
      }
    });
    view = finder.findRequiredView(source, R.id.congyezige_imgv, "field 'JobQualificationCertificateImg' and method 'congyezige_imgv'");
    target.JobQualificationCertificateImg = finder.castView(view, R.id.congyezige_imgv, "field 'JobQualificationCertificateImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.congyezige_imgv();
      }
    });
    view = finder.findRequiredView(source, R.id.pe_no_ed, "field 'peNoED'");
    target.peNoED = finder.castView(view, R.id.pe_no_ed, "field 'peNoED'");
    view = finder.findRequiredView(source, R.id.xingshizhao_imgv, "field 'DrivingCardImg' and method 'xingshizhao_imgv'");
    target.DrivingCardImg = finder.castView(view, R.id.xingshizhao_imgv, "field 'DrivingCardImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.xingshizhao_imgv();
      }
    });
    view = finder.findRequiredView(source, R.id.name_ed, "field 'name'");
    target.name = finder.castView(view, R.id.name_ed, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone_no_one_ed, "field 'phoneNoOneED'");
    target.phoneNoOneED = finder.castView(view, R.id.phone_no_one_ed, "field 'phoneNoOneED'");
    view = finder.findRequiredView(source, R.id.car_type_tv, "field 'carTypeTV'");
    target.carTypeTV = finder.castView(view, R.id.car_type_tv, "field 'carTypeTV'");
    // These four views are bound only for their click methods, so the activity keeps no reference
    // to back, agreement_tv, ll_select_car_type or lr_city.
    view = finder.findRequiredView(source, R.id.back, "method 'comeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comeBack();
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_tv, "method 'setAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_car_type, "method 'selectCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCarType();
      }
    });
    view = finder.findRequiredView(source, R.id.lr_city, "method 'selectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCity();
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned, so the activity stops holding those
   * views. The click listeners stay on the views, and the four method-only views have nothing to
   * clear.
   */
  @Override public void unbind(T target) {
    target.idPhotoIMGV = null;
    target.title = null;
    target.InsurancePolicyImg = null;
    target.rootLayout = null;
    target.LicenseCardImg = null;
    target.carNoED = null;
    target.CargoHandlingProcedureImg = null;
    target.cityNameTV = null;
    target.submit = null;
    target.JobQualificationCertificateImg = null;
    target.peNoED = null;
    target.DrivingCardImg = null;
    target.name = null;
    target.phoneNoOneED = null;
    target.carTypeTV = null;
  }
}
