// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK): the callbacks a QQ login or share call reports to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
