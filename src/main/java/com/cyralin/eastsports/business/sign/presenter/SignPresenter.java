/*
 * Contract for the sign-in screen: the presenter signs in, loads coin task info and has a recycle
 * hook, and the view receives each result or its error message.
 */
package com.cyralin.eastsports.business.sign.presenter;

import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;
import com.cyralin.eastsports.business.sign.bean.SignResultBean;

public interface SignPresenter {
    interface View{

        void handleSignTaskInfo(CoinTaskInfoBean body);

        void handleSignTaskInfoError(String message);

        void handleSign(SignResultBean body);

        void handleSignError(String message);

    }


    interface Presenter{
        void sign();

        void getSignTaskInfo();

        void callRecycle();
    }
}
