/*
 * Collects a driver's profile (name, phone, city, car type, plate and referee phone) plus six
 * document photos, and posts it to api/DLoginV2. initView reads the "phone", "code" and "ID"
 * extras. With code 1, the default, it fetches the saved profile as action 111 and onSuccess fills
 * the views; with code 0 the form starts empty and all six photos are required. Each photo view
 * sets mPhotoFlag and shows a picker popup, and onActivityResult then runs camera or gallery, crop
 * and save, using mPhotoFlag to pick the target view and File. City and car type return from their
 * picker screens through AppContext's user info, which submitData also reads; action 121 is the
 * submit reply.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.lordator.truck.driver.common.utils.StringUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.InputPersonData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.popup.PopupUtils;

import java.io.File;
import java.util.Map;

/**
 * 个人信息
 */
public class UserInfoPerfectActivity extends BaseActivity {

    @Bind(R.id.id_photo_imgv)
    ImageView idPhotoIMGV; //  身份证照片
    @Bind(R.id.title)
    TextView title; // 标题
    @Bind(R.id.baoxiandan_imgv)
    ImageView InsurancePolicyImg; // 保险单照片
    /**
     * Anchor for every photo picker popup, which is shown centred over this layout.
     */
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.jiashizheng_imgv)
    ImageView LicenseCardImg; // 驾驶证照片
    @Bind(R.id.car_no_ed)
    EditText carNoED; // 车牌号

    @Bind(R.id.huoyuny_imgv)
    ImageView CargoHandlingProcedureImg; // 承运手续

    @Bind(R.id.person_city_name_tv)
    TextView cityNameTV; // 城市
    @Bind(R.id.submit_btn)
    Button submit; // 提交
    @Bind(R.id.congyezige_imgv)
    ImageView JobQualificationCertificateImg; // 从业资格证

    /**
     * Shows the phone number from the "phone" extra and is sent as Phone on submit.
     */
    @Bind(R.id.pe_no_ed)
    TextView peNoED; // 手机号

    @Bind(R.id.xingshizhao_imgv)
    ImageView DrivingCardImg; // 行驶证照片
    @Bind(R.id.name_ed)
    EditText name; // 姓名

    @Bind(R.id.phone_no_one_ed)
    EditText phoneNoOneED; // 推荐人电话
    @Bind(R.id.car_type_tv)
    TextView carTypeTV; // 车类型

    @OnClick(R.id.agreement_tv)
    void setAgreement() {
        // Opens the agreement screen without expecting a result back.
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);

    }


    @OnClick(R.id.id_photo_imgv)
    // 身份证照片
    void id_photo_imgv() {
        // The flag is set before the popup opens because the crop result arrives later in
        // onActivityResult with no other hint of which photo it belongs to.
        mPhotoFlag = picType.ID_CARD;       //身份证照片
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.ID_CARD);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.jiashizheng_imgv)
    //驾驶证照片
    void jiashizheng_imgv() {
        // Same flow as the ID photo; the crop result goes to LicenseCardImg and the LicenseCard
        // file.
        mPhotoFlag = picType.LICENSECARD;  //驾驶证照片
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.LICENSECARD);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.xingshizhao_imgv)
    //行驶证照片
    void xingshizhao_imgv() {
        // Same flow; the crop result goes to DrivingCardImg and the DrivingCard file.
        mPhotoFlag = picType.DRIVING;  //行驶证照片
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.DRIVING);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.congyezige_imgv)
    //从业资格证图片
    void congyezige_imgv() {
        // Same flow; the crop result goes to JobQualificationCertificateImg and its file.
        mPhotoFlag = picType.JOBQUALIFICATION;  //从业资格证
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.JOBQUALIFICATION);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.huoyuny_imgv)
    //货运运营手续照片
    void huoyuny_imgv() {
        // Same flow; the crop result goes to CargoHandlingProcedureImg and its file.
        mPhotoFlag = picType.CARGOHANDLING;// 货运运营手续照片
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.CARGOHANDLING);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.baoxiandan_imgv)
    //保险单照片
    void baoxiandan_imgv() {
        // Same flow; the crop result goes to InsurancePolicyImg and its file.
        mPhotoFlag = picType.INSURANCE;// 保险单照片
        PopupWindow pop = PopupUtils.getPicWindow(this, picType.INSURANCE);
        pop.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.back)
    // 返回
    void comeBack() {
        // Hides the soft keyboard from the focused view's window before closing, so it does not
        // stay on screen over the previous activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    @OnClick(R.id.lr_city)
    // 选择城市
    void selectCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // The current city text is passed along as "city". The chosen city comes back through
        // AppContext, not through the result intent.
        intent.putExtra("city", cityNameTV.getText().toString());
        startActivityForResult(intent, REQUEST_CITY);
    }

    @OnClick(R.id.ll_select_car_type)
    // 选择车型
    void selectCarType() {
        //判断是否有城市
        if (AppContext.getUserInfo().getCity() == null) {
            // Car type picking is blocked until AppContext's user info has a city, the same value
            // that submitData sends as CityCode.
            ViewUtils.showShortToast("请选择城市！");
        } else {
            Intent intent = new Intent(this, SelectCarTypeActivity.class);
            intent.putExtra("car", carTypeTV.getText().toString());
            startActivityForResult(intent, REQUEST_CAR);
        }
    }

    /**
     * Request codes for the two picker screens. onActivityResult checks them before the image
     * chooser codes, on the same requestCode.
     */
    public static final int REQUEST_CAR = 1000;
    public static final int REQUEST_CITY = 1006;


    /**
     * This value must survive the trip through the chooser and crop screens, because the
     * REQUEST_CROP_PHOTO branch reads it to route the image.
     */
    public int mPhotoFlag;//1:身份证照片，2:驾驶证照片，3:行驶证照片，4:从业资格证，5:货运运营手续，6:保单
    /**
     * Filled from the loaded profile or from the car picker's "carid" extra, which falls back to 0
     * when the extra is absent.
     */
    public int carid; // 车型id
    /**
     * Taken from the "code" extra, default 1. A value of 1 loads the profile and makes photos
     * optional, and 0 requires all six photos. Any other value skips both the load and the photo
     * checks and attaches no photos.
     */
    public int state;

    @Override
    protected int initLayout() {
        return R.layout.activity_userinfo_perfect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        title.setText("个人信息");
        Intent intent=getIntent();
        String phone = intent.getStringExtra("phone");
        // Shown straight away; when the profile loads, onSuccess overwrites it with the server's
        // phone.
        peNoED.setText(phone);
        state = intent.getIntExtra("code", 1);
        if (state == 1) {
            loadData();
        }
    }

    /*
     * 请求个人信息
	 */
    protected void loadData() {
        // The "ID" extra is appended to the path, so an ID of "42" requests api/DLoginV2/42 with
        // no parameters. The reply comes back to onSuccess as action 111.
        String id = getIntent().getStringExtra("ID");
        RequestParams carParams = new RequestParams();
        RequestManager.getInstance().getObject("api/DLoginV2/"+id, carParams, UserInfoPerfectActivity.this, 111);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // The action id tells the profile load (111) apart from the submit reply (121).
        switch (actionId) {
            case 111:
                // The anonymous TypeReference subclass keeps the full generic type at runtime, so
                // fastjson can build the nested InputPersonData.
                ResultData<InputPersonData> personal = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<InputPersonData>>() {
                });
                // Only a result of "1" counts as success; any other reply, or one that fails to
                // parse, leaves the form untouched with no message.
                if (personal != null && "1".equals(personal.getResult())) {
                    // Stored first because selectCarType, the picker results and submitData all
                    // read the user info from AppContext.
                    AppContext.setUserInfo(personal.getData()); // 保存用户信息
                    // 初始化资料的数据
                    name.setText(personal.getData().getRealName() + "");  //姓名
                    peNoED.setText(personal.getData().getPhone() + ""); //手机号
                    cityNameTV.setText(personal.getData().getCityName() + ""); // 城市名
                    carTypeTV.setText(personal.getData().getCarModels() + ""); // 车名
                    // Kept so that resubmitting without picking a new car type still sends the
                    // loaded id.
                    carid = personal.getData().getCarModelsID(); // 车型id
                    carNoED.setText(personal.getData().getCarLicense() + ""); // 车牌号码
                    phoneNoOneED.setText(personal.getData().getRefereePhone() + ""); //推荐人手机号

                    // Server images fill only the ImageViews, and the File fields stay null. In
                    // state 1, photos the user did not replace are therefore left out of the
                    // submit.
                    ImageManager.loadImage(personal.getData().getIDCardImgSrc(), idPhotoIMGV);
                    ImageManager.loadImage(personal.getData().getLicenseCardImgSrc(), LicenseCardImg);
                    ImageManager.loadImage(personal.getData().getJobQualificationCertificateImgSrc(), JobQualificationCertificateImg);
                    ImageManager.loadImage(personal.getData().getCargoHandlingProcedureImgSrc(), CargoHandlingProcedureImg);
                    ImageManager.loadImage(personal.getData().getInsurancePolicyImgSrc(), InsurancePolicyImg);
                    ImageManager.loadImage(personal.getData().getDrivingCardImgSrc(), DrivingCardImg);
                }
                break;
            case 121:
                // On success it opens the audit screen, shows a toast and finishes, so Back does
                // not return to this form. Otherwise it shows the server's msg.
                ResultData<Object> submit = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<Object>>() {
                });

                if (submit != null && "1".equals(submit.getResult())) {
                    Intent intent = new Intent(this, AuditActivity.class);
                    startActivity(intent);
                    ViewUtils.showShortToast("提交成功！");
                    finish();
                } else if (submit != null) {
                    ViewUtils.showShortToast(submit.getMsg());
                }

                break;
        }
    }

    /**
     * Set only by the crop branch of onActivityResult. Null means no new photo was chosen for that
     * document on this screen.
     */
    private File idCard;
    private File LicenseCard;
    private File DrivingCard;
    private File JobQualificationCertificate;
    private File CargoHandlingProcedure;
    private File InsurancePolicy;

    @OnClick(R.id.submit_btn)
    void submitData() {
        //验证非空
        if (StringUtils.isBlank(name.getText().toString())) {
            ViewUtils.showShortToast("请输入姓名！");
            return;
        } else if (cityNameTV.getText().toString().equals("请选择")) {
            ViewUtils.showShortToast("请选择常住城市！");
            return;
        } else if (carTypeTV.getText().toString().equals("请选择")) {
            ViewUtils.showShortToast("请选择驾驶车型！");
            return;
        } else if (StringUtils.isBlank(carNoED.getText().toString())) {
            ViewUtils.showShortToast("请输入车牌号码！");
            return;
        } else {
            // In state 0 nothing was loaded, so every document photo must have been picked and
            // cropped before sending.
            if (state == 0) {
                if (idCard == null) {
                    ViewUtils.showShortToast("请选择身份证照片！");
                    return;
                } else if (LicenseCard == null) {
                    ViewUtils.showShortToast("请选择驾驶证照片！");
                    return;
                } else if (DrivingCard == null) {
                    ViewUtils.showShortToast("请选择行驶证照片！");
                    return;
                } else if (JobQualificationCertificate == null) {
                    ViewUtils.showShortToast("请选择从业资格证照片！");
                    return;
                } else if (CargoHandlingProcedure == null) {
                    ViewUtils.showShortToast("请选择货运营运手续照片！");
                    return;
                } else if (InsurancePolicy == null) {
                    ViewUtils.showShortToast("请选择保险单照片！");
                    return;
                }
            }


        }

        Intent intent = getIntent();
        RequestParams carParams = new RequestParams();
        // Uses the same "ID" extra that loadData uses, so the post updates the profile that was
        // fetched.
        String driverID = intent.getStringExtra("ID");
        carParams.put("DriverID", driverID);
        // The loaded profile's car type unless one was picked on this screen, and it is sent as
        // text, e.g. 12 becomes "12".
        carParams.put("CarModelsID", carid + "");
        carParams.put("RealName", name.getText().toString());
        carParams.put("Phone", peNoED.getText().toString());
        // Read from AppContext rather than cityNameTV, so it reflects the last city picker result
        // or the loaded profile.
        carParams.put("CityCode", AppContext.getUserInfo().getCity().toString());
        carParams.put("CarLicense", carNoED.getText().toString());
        carParams.put("RefereePhone", phoneNoOneED.getText().toString());


        // State 0 attaches all six files, which the checks above guarantee are set. State 1
        // attaches only the photos replaced on this screen.
        switch (state) {
            case 0:
                carParams.put("IdCardImgName", idCard);
                carParams.put("LicenseCardImgName", LicenseCard);
                carParams.put("DrivingCardImgName", DrivingCard);
                carParams.put("JobQualificationCertificateImgName", JobQualificationCertificate);
                carParams.put("CargoHandlingProcedureImgName", CargoHandlingProcedure);
                carParams.put("InsurancePolicyImgName", InsurancePolicy);
                break;
            case 1:
                if (idCard != null)
                    carParams.put("IdCardImgName", idCard);
                if (LicenseCard != null)
                    carParams.put("LicenseCardImgName", LicenseCard);
                if (DrivingCard != null)
                    carParams.put("DrivingCardImgName", DrivingCard);
                if (JobQualificationCertificate != null)
                    carParams.put("JobQualificationCertificateImgName", JobQualificationCertificate);
                if (CargoHandlingProcedure != null)
                    carParams.put("CargoHandlingProcedureImgName", CargoHandlingProcedure);
                if (InsurancePolicy != null)
                    carParams.put("InsurancePolicyImgName", InsurancePolicy);
                break;
        }
        // The reply is handled in onSuccess as action 121.
        RequestManager.getInstance().postObject("api/DLoginV2", carParams, this, 121);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One requestCode passes through two stages: first the picker screens, then, for
        // RESULT_OK, the image chooser steps.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAR && resultCode == RESULT_OK) {
            // The car name is read from AppContext, where the picker is expected to have stored
            // it, while the id comes from the result extra.
            carid = data.getIntExtra("carid", 0);
            carTypeTV.setText(AppContext.getUserInfo().getCarModels() + "");
        } else if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
            cityNameTV.setText(AppContext.getUserInfo().getCityName());
            // Resetting to the placeholder makes submitData refuse to send until a car type is
            // chosen for the new city.
            carTypeTV.setText("请选择");
        }


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 来自相机
                case ImageChooseUtils.REQUEST_TAKE_PHOTO:
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The camera branch crops the URI recorded by ImageChooseUtils, not
                            // data, after a 100 ms delay posted on this thread's Handler.
                            ImageChooseUtils.doCropPhoto(UserInfoPerfectActivity.this, ImageChooseUtils.getTakeUri(), true);

                        }
                    }, 100);

                    break;
                // 来自相册
                case ImageChooseUtils.REQUEST_GALLERY_PHOTO:
                    // 获取图片路径
                    Uri uri = ImageChooseUtils.getGalleryUri(this, data);

                    ImageChooseUtils.doCropPhoto(this, uri, true);
                    break;

                // 裁剪完成
                case ImageChooseUtils.REQUEST_CROP_PHOTO:
                    // The cropped bitmap is written as a quality-100 JPEG named after the current
                    // time in milliseconds, so each crop gets its own file under cache/tamp.
                    Bitmap bitmap = ImageChooseUtils.getCropBitmap(data);
                    String imagePath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/cache/tamp/" + System.currentTimeMillis() + ".jpg";
                    // The directory is created first because saveJPEG writes into it.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/cache/tamp/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    boolean isSuc = ImageChooseUtils.saveJPEG(bitmap, 100, imagePath);
                    if (isSuc) {
                        // mPhotoFlag picks the document. The saved JPEG is compressed, shown in
                        // that document's view, and saved again under a fixed file name for that
                        // type, which becomes the File that submitData uploads.
                        if (mPhotoFlag == picType.ID_CARD) {
                            //idCard
                            Bitmap bitmapIdCard = CommUtils.compressImage(imagePath);
                            idPhotoIMGV.setImageBitmap(bitmapIdCard);
                            idCard = CommUtils.saveBitmapFile(bitmapIdCard, "idCard.jpg");

                        } else if (mPhotoFlag == picType.LICENSECARD) {
                            //驾驶证
                            Bitmap bitmapLicenseCard = CommUtils.compressImage(imagePath);
                            LicenseCardImg.setImageBitmap(bitmapLicenseCard);
                            LicenseCard = CommUtils.saveBitmapFile(bitmapLicenseCard, "LicenseCard.jpg");
                        } else if (mPhotoFlag == picType.DRIVING) {
                            //行驶证
                            Bitmap bitmapDrivingCard = CommUtils.compressImage(imagePath);
                            DrivingCardImg.setImageBitmap(bitmapDrivingCard);
                            DrivingCard = CommUtils.saveBitmapFile(bitmapDrivingCard, "DrivingCard.jpg");
                        } else if (mPhotoFlag == picType.JOBQUALIFICATION) {
                            //从业资格证
                            Bitmap bitmapJobQualificationCertificate = CommUtils.compressImage(imagePath);
                            JobQualificationCertificateImg.setImageBitmap(bitmapJobQualificationCertificate);
                            JobQualificationCertificate = CommUtils.saveBitmapFile(bitmapJobQualificationCertificate, "JobQualificationCertificate.jpg");
                        } else if (mPhotoFlag == picType.CARGOHANDLING) {
                            //货运运营手续
                            Bitmap bitmapCargoHandlingProcedure = CommUtils.compressImage(imagePath);
                            CargoHandlingProcedureImg.setImageBitmap(bitmapCargoHandlingProcedure);
                            CargoHandlingProcedure = CommUtils.saveBitmapFile(bitmapCargoHandlingProcedure, "CargoHandlingProcedure.jpg");
                        } else if (mPhotoFlag == picType.INSURANCE) {
                            //保单
                            Bitmap bitmapInsurancePolicy = CommUtils.compressImage(imagePath);
                            InsurancePolicyImg.setImageBitmap(bitmapInsurancePolicy);
                            InsurancePolicy = CommUtils.saveBitmapFile(bitmapInsurancePolicy, "InsurancePolicy.jpg");
                        }
                    } else {
                        // When the save fails, the toast is all that happens, and the earlier File
                        // and image for that document stay as they were.
                        Toast.makeText(this, getResources().getString(R.string.choose_pic_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }
}
