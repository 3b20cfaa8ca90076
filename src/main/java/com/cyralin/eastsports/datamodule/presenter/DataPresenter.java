/*
 * Pairs a view that receives the navigation category list or a failure notice with a presenter
 * that starts the load.
 */
package com.cyralin.eastsports.datamodule.presenter;

import com.cyralin.eastsports.datamodule.bean.DataTypeBean;

import java.util.List;

public interface DataPresenter {
    interface View {
        void getNavigationSucc(List<DataTypeBean> dataTypeBeans);

        void getNavigationFail();
    }

    interface Presenter {
        void getNavigation();
    }
}
