/*
 * Shows the signed-in driver's profile read-only and lets the driver replace the head photo.
 * initView requests api/DLoginV2/ plus the stored driver id under flag 111. onSuccess fills the
 * text views, loads six document images and loads the face image from the shared user info.
 * Tapping the head photo opens a picture popup, and the camera or gallery result is cropped. The
 * cropped bitmap is shown, saved as head.jpg and posted to api/DUploadFaceUrl under flag 125. A
 * successful upload posts "1" tagged updateUserInfo on EventBus.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.picType;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.ImageChooseUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.CircleImageView;
import com.lordator.truck.driver.model.InputPersonData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.popup.PopupUtils;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {


    @Bind(R.id.back)
    Button back;
    @Bind(R.id.name_only_look_ed)
    TextView nameOnlyLook;
    @Bind(R.id.city_name_only_look_tv)
    TextView cityNameOnlyLook;
    @Bind(R.id.huoyuny_imgv)
    ImageView CargoHandlingProcedureImg;
    @Bind(R.id.jiashizheng_imgv)
    ImageView LicenseCardImg;
    @Bind(R.id.pe_no_only_look_ed)
    TextView peNoOnlyLook;
    @Bind(R.id.head_pic_iv)
    CircleImageView headPic;
    @Bind(R.id.xingshizhao_imgv)
    ImageView DrivingCardImg;
    @Bind(R.id.id_photo_imgv)
    ImageView idPhotoIMGV;
    @Bind(R.id.baoxiandan_imgv)
    ImageView InsurancePolicyImg;
    @Bind(R.id.car_no_only_look_ed)
    TextView carNoOnlyLook;
    @Bind(R.id.car_type_only_look_tv)
    TextView carTypeOnlyLook;
    @Bind(R.id.congyezige_imgv)
    ImageView JobQualificationCertificateImg;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;


    @OnClick(R.id.back)
    void back() {
        UserInfoActivity.this.finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showProgressBar("加载中...", true, false);
        title.setText("个人信息");
        loadData();
    }

    protected void loadData() {

        RequestParams carParams = new RequestParams();
        // The driver id is read from persistent storage at request time; 111 marks the reply for
        // onSuccess.
        RequestManager.getInstance().getObject("api/DLoginV2/" + PersistentUtil.loadDriverId(this),
                carParams, this, 111);
    }

    /**
     * Records which picture the popup was opened for. It is set only in takeHeadPic, and the crop
     * handler uploads only when it equals USER_PIC. Any other value shows choose_pic_failed
     * instead.
     */
    public int mPhotoFlag;

    @OnClick(R.id.head_pic_iv)
    void takeHeadPic() {
        mPhotoFlag = picType.USER_PIC;
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.USER_PIC);
        // The popup is centred over the whole screen layout with no offset.
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored for all three request codes, so mPhotoFlag and
        // the displayed photo stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case ImageChooseUtils.REQUEST_TAKE_PHOTO:
                    // The camera result starts cropping 100 ms later on the main thread instead of
                    // right away. Both the camera and gallery paths return through REQUEST_CROP_PHOTO.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageChooseUtils.doCropPhoto(UserInfoActivity.this, ImageChooseUtils.getTakeUri(), true);
                        }
                    }, 100);
                    break;
                // 相册选图
                case ImageChooseUtils.REQUEST_GALLERY_PHOTO:
                    // The gallery result intent carries the picked image, which is resolved to a
                    // URI and passed straight to cropping.
                    ImageChooseUtils.doCropPhoto(this, ImageChooseUtils.getGalleryUri(this, data), true);
                    break;
                // 裁剪好图片的返回
                case ImageChooseUtils.REQUEST_CROP_PHOTO:
                    Bitmap photo = ImageChooseUtils.getCropBitmap(data);
                    String filePath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/cache/tamp/" + System.currentTimeMillis() + ".jpg";
                    // The cache/tamp folder under external storage for this package is created,
                    // with any missing parent folders, when it does not exist yet.
                    File dirPath1 = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/cache/tamp/");
                    if (!dirPath1.exists()) {
                        dirPath1.mkdirs();
                    }
                    if (mPhotoFlag == picType.USER_PIC) {
                        // The preview changes before the upload is sent, so a rejected upload
                        // still leaves the new image on screen.
                        headPic.setImageBitmap(photo);
                        // The saved file is kept in head and sent as DriverFaceImage together with
                        // DriverID. Flag 125 routes the reply to the upload branch of onSuccess.
                        head = CommUtils.saveBitmapFile(photo, "head.jpg");
                        RequestParams carParams = new RequestParams();
                        carParams.put("DriverFaceImage", head);
                        carParams.put("DriverID", PersistentUtil.loadDriverId(this));
                        RequestManager.getInstance().postObject("api/DUploadFaceUrl", carParams, this, 125);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.choose_pic_failed), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    private File head;

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int serviceFlag) {
        super.onSuccess(result, header, url, serviceFlag);
        switch (serviceFlag) {
            case 111:
                // 获取个人信息返回的数据
                ResultData<InputPersonData> mUserInfoData = JsonUtils.fromJsonGeneric(result, new TypeReference<ResultData<InputPersonData>>() {
                });
                if (mUserInfoData != null) {
                    if ("1".equals(mUserInfoData.getResult())) {
                        // Appending an empty string turns each value into text, so a null value
                        // appears as the word null.
                        nameOnlyLook.setText(mUserInfoData.getData().getRealName() + "");
                        peNoOnlyLook.setText(mUserInfoData.getData().getPhone() + "");
                        cityNameOnlyLook.setText(mUserInfoData.getData().getCityName() + "");
                        carTypeOnlyLook.setText(mUserInfoData.getData().getCarModels()+"");
                        carNoOnlyLook.setText(mUserInfoData.getData().getCarLicense()+"");
                        ImageManager.loadImage(mUserInfoData.getData().getIDCardImgSrc(), idPhotoIMGV);
                        ImageManager.loadImage(mUserInfoData.getData().getLicenseCardImgSrc(), LicenseCardImg);
                        ImageManager.loadImage(mUserInfoData.getData().getJobQualificationCertificateImgSrc(), JobQualificationCertificateImg);
                        ImageManager.loadImage(mUserInfoData.getData().getCargoHandlingProcedureImgSrc(), CargoHandlingProcedureImg);
                        ImageManager.loadImage(mUserInfoData.getData().getInsurancePolicyImgSrc(), InsurancePolicyImg);
                        ImageManager.loadImage(mUserInfoData.getData().getDrivingCardImgSrc(), DrivingCardImg);
                        // The face image comes from the shared user info rather than from this
                        // reply, so it reflects whatever the app last stored there.
                        ImageManager.loadImage(AppContext.getUserInfo().getFaceUrl(), headPic);
                        hideProgressBar();
                    } else {
                        // The server message is shown only for a parsed reply whose result is not
                        // "1". A null parse shows nothing and leaves the progress bar up.
                        ViewUtils.showShortToast(mUserInfoData.getMsg());
                    }
                }
                break;
            case 125:
                ResultData<Object> headPhoto = JsonUtils.fromJsonGeneric(result,
                        new TypeReference<ResultData<Object>>() {
                        });
                if (headPhoto != null) {
                    if ("1".equals(headPhoto.getResult())) {
                        // The string "1" is posted under tag updateUserInfo for any subscriber of
                        // that tag; this screen does not reload its own data afterwards.
                        EventBus.getDefault().post("1", "updateUserInfo");
                    } else {
                        ViewUtils.showShortToast(headPhoto.getMsg());
                    }
                }
        }
    }
}
