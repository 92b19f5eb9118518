/*
 * Connects all fifteen profile views to the activity's fields. It also attaches debounced click
 * listeners to two of them: back, which calls back(), and the head picture, which calls
 * takeHeadPic. Each lookup uses findRequiredView, so the layout must contain every id or binding
 * fails with the quoted member name. castView casts each found view to the field's declared type,
 * such as CircleImageView for headPic and LinearLayout for rootLayout. unbind nulls the same
 * fifteen fields.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.person.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_only_look_ed, "field 'nameOnlyLook'");
    target.nameOnlyLook = finder.castView(view, R.id.name_only_look_ed, "field 'nameOnlyLook'");
    view = finder.findRequiredView(source, R.id.city_name_only_look_tv, "field 'cityNameOnlyLook'");
    target.cityNameOnlyLook = finder.castView(view, R.id.city_name_only_look_tv, "field 'cityNameOnlyLook'");
    // back is both a bound field and a click target, so the one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.huoyuny_imgv, "field 'CargoHandlingProcedureImg'");
    target.CargoHandlingProcedureImg = finder.castView(view, R.id.huoyuny_imgv, "field 'CargoHandlingProcedureImg'");
    view = finder.findRequiredView(source, R.id.jiashizheng_imgv, "field 'LicenseCardImg'");
    target.LicenseCardImg = finder.castView(view, R.id.jiashizheng_imgv, "field 'LicenseCardImg'");
    view = finder.findRequiredView(source, R.id.pe_no_only_look_ed, "field 'peNoOnlyLook'");
    target.peNoOnlyLook = finder.castView(view, R.id.pe_no_only_look_ed, "field 'peNoOnlyLook'");
    // headPic is likewise both a field and a click target; tapping it starts the photo choice in
    // takeHeadPic.
    view = finder.findRequiredView(source, R.id.head_pic_iv, "field 'headPic' and method 'takeHeadPic'");
    target.headPic = finder.castView(view, R.id.head_pic_iv, "field 'headPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.takeHeadPic();
      }
    });
    view = finder.findRequiredView(source, R.id.xingshizhao_imgv, "field 'DrivingCardImg'");
    target.DrivingCardImg = finder.castView(view, R.id.xingshizhao_imgv, "field 'DrivingCardImg'");
    view = finder.findRequiredView(source, R.id.id_photo_imgv, "field 'idPhotoIMGV'");
    target.idPhotoIMGV = finder.castView(view, R.id.id_photo_imgv, "field 'idPhotoIMGV'");
    view = finder.findRequiredView(source, R.id.baoxiandan_imgv, "field 'InsurancePolicyImg'");
    target.InsurancePolicyImg = finder.castView(view, R.id.baoxiandan_imgv, "field 'InsurancePolicyImg'");
    view = finder.findRequiredView(source, R.id.car_no_only_look_ed, "field 'carNoOnlyLook'");
    target.carNoOnlyLook = finder.castView(view, R.id.car_no_only_look_ed, "field 'carNoOnlyLook'");
    view = finder.findRequiredView(source, R.id.congyezige_imgv, "field 'JobQualificationCertificateImg'");
    target.JobQualificationCertificateImg = finder.castView(view, R.id.congyezige_imgv, "field 'JobQualificationCertificateImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // rootLayout is bound because the activity uses it as the anchor when showing the picture
    // popup.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.car_type_only_look_tv, "field 'carTypeOnlyLook'");
    target.carTypeOnlyLook = finder.castView(view, R.id.car_type_only_look_tv, "field 'carTypeOnlyLook'");
  }

  @Override
  public void unbind(T target) {
    // Listeners on back and headPic stay attached to their views; only the activity's references
    // are dropped.
    target.nameOnlyLook = null;
    target.cityNameOnlyLook = null;
    target.back = null;
    target.CargoHandlingProcedureImg = null;
    target.LicenseCardImg = null;
    target.peNoOnlyLook = null;
    target.headPic = null;
    target.DrivingCardImg = null;
    target.idPhotoIMGV = null;
    target.InsurancePolicyImg = null;
    target.carNoOnlyLook = null;
    target.JobQualificationCertificateImg = null;
    target.title = null;
    target.rootLayout = null;
    target.carTypeOnlyLook = null;
  }
}
