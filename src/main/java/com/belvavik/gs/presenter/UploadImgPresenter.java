/*
 * Uploads raw image bytes as a multipart form part and reports the result to the attached view.
 * The view is kept as an Activity but must also implement IObjModeView. setView casts it to
 * Activity, and the callbacks cast it back to IObjModeView to deliver code 1 on success or the
 * error code on failure. detachView cancels the upload and clears the activity so a late reply is
 * dropped.
 */
package com.belvavik.gs.presenter;

import android.app.Activity;

import com.belvavik.gs.util.api.ApiAdapter;
import com.belvavik.gs.util.api.ApiManager;
import com.belvavik.gs.util.api.MyCallBack;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.presenter.IPresenter;

import retrofit2.Call;
import retrofit2.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadImgPresenter implements IPresenter{
    public static final String TAG = "UploadImgPresenter";
    private Call<ObjModeBean<String>> uploadCall;
    private Activity activity;
    private Call<ResponseBody> fileCall;

    @Override
    public void attachView(Object view) {
        setView((IObjModeView) view);
    }

    public UploadImgPresenter(IObjModeView view) {
        setView(view);
    }

    public void setView(IObjModeView view) {
        // Casts to Activity, so the view passed in must be both an Activity and an IObjModeView
        // for the callbacks' cast back to work.
        this.activity = (Activity) view;
    }

    @Override
    public void detachView() {
        if (uploadCall != null) {
            uploadCall.cancel();
            uploadCall = null;
        }
        activity = null;
    }

    /**
     * 上传图片
     */
    public void uploadImage(byte[] bytes, String picPath) {

            RequestBody image = RequestBody.create(MediaType.parse("image/*"), bytes);
            // The part's file name is the byte count as text. For example, a 2048-byte image is
            // sent with the file name "2048".
            MultipartBody.Part imgPart = MultipartBody.Part.createFormData("08B1B48B-0947-4b0c-930E-A5B81A642D8A",
                    "" + bytes.length, image);
            uploadCall = ApiAdapter.create(ApiManager.class).upload(imgPart);
            uploadCall.enqueue(new MyCallBack<ObjModeBean<String>>() {
                @Override
                public void onSuc(Response<ObjModeBean<String>> response) {
                    // Set to null by detachView. The cast is needed because the field is typed as
                    // Activity.
                    if (activity != null)
                        ((IObjModeView) activity).loadDataOKWithCode(1, response.body());
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {
                    if (activity != null)
                        ((IObjModeView) activity).loadDataFailureWithCode(errorCode, errorInfo);
                }
            });

    }


}
