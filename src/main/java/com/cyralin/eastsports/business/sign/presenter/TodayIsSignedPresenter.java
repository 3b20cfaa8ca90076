/*
 * Contract for fetching the user's coin total and today's sign-in state.
 */
package com.cyralin.eastsports.business.sign.presenter;

public interface TodayIsSignedPresenter {
    interface View{
        void getCoinInfoSuccess(int yourCoin, int isSign);
    }


    interface Presenter{
        void getCoinInfo();
    }
}
