package com.belvavik.gs.util.bean;

/**
 * A screen that a presenter answers.
 */
public interface IObjModeView {
    void showData(ObjModeBean objModeBean);

    void loadDataOKWithCode(int code, ObjModeBean objModeBean);

    void loadDataFailureWithCode(int code, String msg);
}
