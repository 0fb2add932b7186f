/*
 * Builds profile calls and sends them through the inherited asyncRequest. Each public method fills
 * a request model and wraps it in a HermesRequest along with the expected response class and an
 * anonymous listener, then fires it. Both listeners turn a null response body into a failure with
 * code 1. A caller's Callback therefore gets either onSuccess with a non-null model or onError
 * with a code and message. If the callback is null, the outcome is dropped.
 */
package com.velleto.user.business;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.user.business.request.GetUserInfoRequest;
import com.velleto.user.business.request.UpdateUserInfoRequest;
import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.UserInfoApi;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.UserProfileImpl;

public class UserServiceImpl extends BaseRequester implements UserInfoApi{

    @Override
    public void getUserInfo(String sessionId, String acKey, boolean needLoginUi, final Callback<UserProfile> callback) {
        GetUserInfoRequest model = new GetUserInfoRequest();
        model.sessionId = sessionId;
        HermesRequest request = new HermesRequest();
        request.realRequest = model;
        // The cast in onSuccess relies on this class, because hermesResponse.response is cast
        // straight to UserProfileImpl.
        request.responseClz = UserProfileImpl.class;
        request.needLoginUi = needLoginUi;
        // onPrepare is left empty, so the caller learns nothing until onSuccess or onFail runs.
        request.listener = new OnHermesResponseListener() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse hermesResponse) {
                UserProfileImpl userProfile = (UserProfileImpl) hermesResponse.response;
                // A missing body goes through this listener's own onFail with code 1. The caller
                // then sees the same onError path as for any other failure.
                if (userProfile == null){
                    onFail(1,
                            "Oops, Something went wrong");
                    return;
                }
                if (callback != null){
                    callback.onSuccess(userProfile);
                }
            }

            @Override
            public void onFail(int code, String errorInfo) {
                if (callback != null){
                    callback.onError(code, errorInfo);
                }
            }
        };
        asyncRequest(request);
    }

    /**
     * userProfile must be non-null, because every field is read from it before any request is
     * built. needLoginUi is not set in this method, so it keeps HermesRequest's default.
     */
    public void updateUserInfo(UserProfile userProfile, final Callback<BindResultModel> callback){
        final UpdateUserInfoRequest model = new UpdateUserInfoRequest();
        model.AvatarUrl = userProfile.avatar();
        model.firstName = userProfile.firstName();
        model.lastName = userProfile.lastName();
        model.city = userProfile.city();
        model.postcode = userProfile.postcode();
        model.state = userProfile.state();
        model.address1 = userProfile.street();
        model.address2 = userProfile.street2();
        model.contactEmail = userProfile.contactEmail();
        model.contactMobile = userProfile.contactMobile();
        // A gender of 0 is treated as unset and stored as null in the Integer field. For example,
        // gender 2 is sent as 2, and gender 0 is sent as null.
        model.sex = userProfile.gender() == 0 ? null : userProfile.gender();
        // A birthday of 0L is treated as unset and becomes a null Long. Any other value passes
        // through unchanged.
        model.birthday = userProfile.birthday() == 0L ? null : userProfile.birthday();

        final HermesRequest request = new HermesRequest();
        request.responseClz = BindResultModel.class;
        request.realRequest = model;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onSuccess(HermesResponse hermesResponse) {
                BindResultModel model = (BindResultModel) hermesResponse.response;
                if (model == null){
                    // A null body becomes error code 1, just as in getUserInfo.
                    onFail(1, "Oops, Something went wrong");
                } else {
                    if (callback != null){
                        callback.onSuccess(model);
                    }
                }

            }

            @Override
            public void onFail(int code, String errorInfo) {
                if (callback != null){
                    callback.onError(code, errorInfo);
                }
            }

            @Override
            public void onPrepare() {

            }
        };

        asyncRequest(request);
    }
}
