/*
 * Loads a class's contact list page by page for the address list screen and keeps the loaded
 * entries in the public data list. getAddressList reads the current search text from the view and
 * passes it to the network model. The callback either replaces the list and rebinds the adapter
 * (refresh) or appends to it (load more). Every result path calls stopshow to end the loading,
 * load-more and refresh indicators, and onDestroy cancels the model's pending requests.
 */
package com.galteria.education.master.ui.mymessage.contacts.presenter;

import android.util.Log;

import com.galteria.education.master.bean.ContactInformation;
import com.galteria.education.master.ui.mymessage.contacts.AddressListActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter extends PresenterImpl<AddressListActivity> {
    MessageModel model=new MessageModel();
    /**
     * Passed to the view through bindAdapter; a refresh clears and refills this same list object
     * instead of creating a new one.
     */
    public List<ContactInformation> data=new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getAddressList(int classesId,int page,int pageSize,boolean ifClear) {
        String search=mView.getSearch();
        Log.e("search:",search);
        AddressListFromServer(classesId,search,page,pageSize,ifClear);
    }

    private void AddressListFromServer(int classesId,String search,int page,int pageSize,final boolean ifClear) {

        Callback<ContactInformation> callback=new Callback<ContactInformation>() {
            @Override
            public void onSuccess(ContactInformation data) {

            }

            @Override
            public void onSuccess(List<ContactInformation> data) {
                stopshow(true);
                if(ifClear){
                    AddressListPresenter.this.data.clear();
                    AddressListPresenter.this.data.addAll(data);
                    mView.bindAdapter(AddressListPresenter.this.data);
                }else{
                    // A load-more appends to the existing list without calling bindAdapter again.
                    AddressListPresenter.this.data.addAll(data);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int errorCode, String error) {
               stopshow(false);
               // A failed load-more moves the view's page counter back by one, so the next pull
               // asks for the same page again. For example, if page 3 fails, the counter returns
               // to 2 and the next increment requests page 3. A failed refresh leaves the counter
               // unchanged.
               if (!ifClear) mView.page--;
            }

            @Override
            public void onHttpError(String error) {
                stopshow(false);
                if (!ifClear) mView.page--;
            }
        };

        // An empty search string is sent as null, so the model receives no search term instead of
        // an empty one.
        String search2=null;
        if(!search.equals("")&&search!=null){
            search2=search;
        }
        model.getContactList(classesId,search2,page,pageSize,callback);
    }

    /**
     * Stops the indicators. The flag goes to stopRefresh.
     */
    public void stopshow(boolean ifSuccess) {
        mView.dismissLoading();
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
