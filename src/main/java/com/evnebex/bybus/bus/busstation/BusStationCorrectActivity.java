/*
 * Collects a correction report for one bus station and sends it as feedback. onCreate builds the
 * PhotoHelper and the views, then reads the station text from the "param1" extra into the title.
 * The photo, back, submit, type-group and contact-watcher listeners are all wired to this
 * activity. A picture taken or picked comes back through onActivityResult, which sets hasPhoto
 * only when PhotoHelper saves the bitmap. submitFeedback later reads that flag to tell the server
 * an image upload is expected.
 */
package com.evnebex.bybus.bus.busstation;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.media.PhotoHelper;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.testin.agent.TestinAgent;

public class BusStationCorrectActivity extends BaseActivity {
    /**
     * Starts empty and is set in initViews to the label of the first radio button.
     */
    String defaultType = "";
    String stationName;
    RadioButton defaultRadio;
    EditText contactEdit;
    EditText contentEdit;
    private RadioGroup typeGroup;
    private ImageButton photoButton;
    private TextView titleText;
    PhotoHelper photoHelper;
    /**
     * Becomes true only after a picture was loaded and saved; submitFeedback uses it to add the
     * image-upload flag.
     */
    private boolean hasPhoto = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_correct);
        photoHelper = new PhotoHelper(this);
        initViews();
        // The extras must carry "param1"; CorrectClickListener puts the city name plus the station
        // name there. If getExtras returned null, the next line would throw.
        Bundle param = this.getIntent().getExtras();
        stationName = param.getString("param1");
        titleText.setText("亲~ 帮小族一起来给" + stationName + "找茬吧：");
    }

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.name_text);
        contentEdit = (EditText) this.findViewById(R.id.correct_content_input);
        typeGroup = (RadioGroup) this.findViewById(R.id.correct_type_group);
        defaultRadio = (RadioButton) this.findViewById(R.id.first);
        contactEdit = (EditText) this.findViewById(R.id.correct_contact_input);
        photoButton = (ImageButton) this.findViewById(R.id.correct_photo_button);
        photoButton.setOnClickListener(new CorrectConfirmClickListener(this));

        this.findViewById(R.id.title_back).setOnClickListener(new CorrectBackClickListener(this));
        this.findViewById(R.id.correct_submit_button).setOnClickListener(new CorrectSubmitClickListener(this));
        defaultType = defaultRadio.getText().toString();
        typeGroup.setOnCheckedChangeListener(new CorrectTypeChangeListener(this));

        contactEdit.addTextChangedListener(new ContentWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bm = null;
        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: { // 拍照的情况下，结果返回到这里
                    ContentResolver resolver = getContentResolver();
                    // The camera case ignores data and reads the picture back from
                    // photoHelper.imageFile, so the capture must have been written to that file.
                    Uri originalUri = Uri.fromFile(photoHelper.imageFile);

                    try {
                        // If loading throws, the error is reported, bm stays null, and that null
                        // is still passed to saveBitmap below.
                        bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    } catch (Exception e) {
                        TestinAgent.uploadException(getApplicationContext(), e.getMessage(), e);
                        e.printStackTrace();
                    }
                    // The preview and hasPhoto change only when saveBitmap returns true.
                    if (photoHelper.saveBitmap(bm, 80)) {
                        BitmapDrawable bd = new BitmapDrawable(bm);
                        photoButton.setBackgroundDrawable(bd);
                        hasPhoto = true;
                    }
                }
                break;
                case 2: // 相册
                    // Without data there is no URI to read, so the album result is skipped.
                    if (data != null) {
                        ContentResolver resolver = getContentResolver();
                        Uri originalUri = data.getData();// 获得图片的uri
                        try {
                            bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);// 获取有uri决定的图片
                        } catch (Exception e) {
                            TestinAgent.uploadException(getApplicationContext(), e.getMessage(), e);
                            e.printStackTrace();
                        }
                        if (photoHelper.saveBitmap(bm, 80)) {
                            BitmapDrawable bd = new BitmapDrawable(bm);
                            photoButton.setBackgroundDrawable(bd);
                            hasPhoto = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a creatFeedBack request with the app key, secret and device id, then the user's
     * mobile, a fixed feedback_type, and the given content and contact. ApiClient then sends it
     * with a progress message.
     */
    final void submitFeedback(String content, String contact) {
        // 初始化请求
        ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "creatFeedBack",
                UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
        request.addParam("name", "");
        request.addParam("mobile", UserApp.getInstance().getMobile());
        request.addParam("feedback_type", "5");
        request.addParam("content", content);
        request.addParam("contact", contact);
        // The upload flag is added only when a photo was saved, so text-only reports carry no
        // image marker.
        if (hasPhoto)
            request.addParam("CLIENT_IMG_UPLOAD", "YES");
        ApiClient.send(request, new CorrectRequestCallback(this, this, "正在提交，上传图片会比较慢，请耐心等待..."));
    }
}
