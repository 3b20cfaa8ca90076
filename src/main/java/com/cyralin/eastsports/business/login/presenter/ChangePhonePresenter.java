/*
 * Contract for changing the bound phone number in two steps. Untying the old number with its SMS
 * code yields a pass value, which the view keeps and sends along with the new number and its code.
 */
package com.cyralin.eastsports.business.login.presenter;

/**
 * 更换手机号
 */

public interface ChangePhonePresenter {
    interface View {
        void dismissLoadingDialog();

        void showLoadingDialog();

        void close();

        void setChangeTimes(int times);

        void startCountDown();

        void untieSuccess();

        void setPassIdentify(String pass);
    }

    interface Presenter {
        void attachView(View view);

        void getSmsCode(String phone);

        void changePhone(String phone, String smsCode, String pass);

        void untieOldPhone(String ophone, String ovcode);

        void bindNewPhone(String nphone, String nvcode, String pass);

        void getChangePhoneTimes();
    }

}
