/*
 * Requests the list of data categories for navigation and passes the result to a
 * DataPresenter.View. getNavigation builds the service through ServiceGenerator and enqueues the
 * call, so the result arrives later in one of Retrofit's callbacks. The view given to the
 * constructor then receives either getNavigationSucc or getNavigationFail, once per call.
 */
package com.cyralin.eastsports.datamodule.presenter;

import com.cyralin.eastsports.datamodule.APIService;
import com.cyralin.eastsports.datamodule.bean.DataTypeBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataPresenterImpl implements DataPresenter.Presenter {
    private DataPresenter.View mView;

    public DataPresenterImpl(DataPresenter.View mView) {
        this.mView = mView;
    }

    @Override
    public void getNavigation() {
        APIService serviceGenerator = ServiceGenerator.createServicer(APIService.class);
        Call<List<DataTypeBean>> call =  serviceGenerator.getDataNavigation();

        call.enqueue(new Callback<List<DataTypeBean>>() {
            @Override
            public void onResponse(Call<List<DataTypeBean>> call, Response<List<DataTypeBean>> response) {
                // Any HTTP status outside 200–299 counts as failure, the same as a network error
                // in onFailure; on success the body is handed over as Retrofit decoded it.
                if (response == null || !(response.isSuccessful())) {
                    mView.getNavigationFail();
                } else {
                    mView.getNavigationSucc(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<DataTypeBean>> call, Throwable t) {
                mView.getNavigationFail();
            }
        });
    }


}
