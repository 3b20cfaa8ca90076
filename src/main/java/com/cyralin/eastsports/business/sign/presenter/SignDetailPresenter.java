/*
 * Contract pairing a view that receives sign detail results or an error message with a presenter
 * that loads one page.
 */
package com.cyralin.eastsports.business.sign.presenter;

import com.cyralin.eastsports.business.sign.bean.SignDetailBean;

public interface SignDetailPresenter {
    interface View{

        void handleSignDetail(SignDetailBean body);

        void handleSignDetailError(String errorMsg);

    }


    interface Presenter{
        void getSignDetail(int page);
    }
}
