/*
 * Uploads a picture through UploadImgPresenter into a small activity view that records the answer,
 * once against the test server and once with the base url pointed at a closed port.
 */
package com.belvavik.gs.user;

import android.app.Activity;

import com.belvavik.gs.AppTestCase;
import com.belvavik.gs.presenter.UploadImgPresenter;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class UploadImgPresenterTest extends AppTestCase {

    /** An activity view of the upload, as a screen that picks a picture would be. */
    public static class UploadView extends Activity implements IObjModeView {
        /**
         * Null until the presenter answers; holds the returned url on success, or the code
         * followed by the message on failure.
         */
        String answer;

        @Override
        public void showData(ObjModeBean objModeBean) {
        }

        @Override
        public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
            answer = (String) objModeBean.getData();
        }

        @Override
        public void loadDataFailureWithCode(int code, String msg) {
            answer = code + msg;
        }
    }

    @Test
    public void uploadAnswersTheViewWithTheFileUrl() {
        loginAs(1);
        UploadView view = Robolectric.buildActivity(UploadView.class).setup().get();
        byte[] image = new byte[3000];
        new UploadImgPresenter(view).uploadImage(image, "a.png");
        waitFor(() -> view.answer != null);
        // The uploaded bytes are expected back as the url of files/1 on the test server.
        assertEquals(server.baseUrl() + "files/1", view.answer);

        // Cleared so the wait below ends only on the second answer.
        view.answer = null;
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        new UploadImgPresenter(view).uploadImage(image, "a.png");
        waitFor(() -> view.answer != null);
        // The failure answer is code -1 followed by the network-failure message.
        assertEquals("-1网络连接失败", view.answer);
    }
}
