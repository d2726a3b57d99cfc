/*
 * Signs in a Google account through a GoogleApiClient for a host FragmentActivity, and reports the
 * account id, display name and email to a GoogleSignInCallBack. startSignIn builds the client once
 * and connects it, and onConnected then opens the account picker with RC_SIGN_IN. The host must
 * pass its activity results to handleActivityResult, which also finishes the REQUEST_RESOLVE_ERROR
 * round trip started by onConnectionFailed. One progress dialog covers each attempt. Cancelling it
 * sets isCancel, so later results and connection failures are ignored until the next startSignIn.
 * signOut disconnects the client, so the next startSignIn connects again.
 */
package com.talnora.google;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.talnora.core.tools.EfunLogUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.PlusShare;

public class GoogleSignIn implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = "efun-GoogleSignIn";
    /**
     * The three request codes have different values, so handleActivityResult can tell the sign-in,
     * share and error-resolution results apart.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int GOOGLE_SHARE_CODE = 9002;
    private final static  int REQUEST_RESOLVE_ERROR = 1001;
    /* Client used to interact with Google APIs. */
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mConnectionProgressDialog;
    private FragmentActivity fragmentActivity;
    GoogleSignInCallBack googleSignInCallBack;
    /**
     * Set only by cancelling the progress dialog and cleared only by startSignIn; while it is
     * true, handleActivityResult and onConnectionFailed return at once.
     */
    boolean isCancel = false;
    public GoogleSignIn(FragmentActivity fragmentActivity){
        // If the activity is null, nothing is set up here, and startSignIn then only logs and
        // returns.
        if (fragmentActivity==null){
            EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            return;
        }
        this.fragmentActivity = fragmentActivity;
        initDialog();//初始化 dialog
    }
    public void startSignIn(GoogleSignInCallBack googleSignInCallBack){
        if (fragmentActivity==null){
            EfunLogUtil.logE(TAG, "GoogleSignIn fragmentActivity must not null");
            return;
        }
        // The client is built only once; later calls reuse it, and its callbacks stay bound to
        // this instance.
        if (mGoogleApiClient == null) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().requestId().build();

            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            mGoogleApiClient = new GoogleApiClient.Builder(fragmentActivity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Sign-in needs a connected client, so when idle we connect and onConnected launches the
        // intent; while connecting it waits for onConnected, and once connected it launches now.
        if(!mGoogleApiClient.isConnecting()&&!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
        }else if (mGoogleApiClient.isConnected()) {
            signIn();
        }
        // Every later result path reads this field: the activity result, a dialog cancel and the
        // error-dialog dismissal. A new call therefore replaces the listener of any earlier
        // attempt.
        this.googleSignInCallBack = googleSignInCallBack;
        // Clearing the flag lets results be handled again after an earlier attempt was cancelled
        // from the dialog.
        isCancel = false;
        EfunLogUtil.logD(TAG, "Start Google SignIn " );
        if (mConnectionProgressDialog!=null)
            mConnectionProgressDialog.show();
    }
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logD(TAG, "handleActivityResult --> "+requestCode +"  --> "+ resultCode);
        if (isCancel)
            return;
        // The dialog is closed before any branch runs, so it also closes for share and resolution
        // results.
        dimissDialog();
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // The result is checked for null before isSuccess; both a null and an unsuccessful
            // result go to the failure branch.
            if (result!=null&&result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String mFullName =acct.getDisplayName();
                String mEmail = acct.getEmail();
                String id = acct.getId();
                EfunLogUtil.logD(TAG, "mFullName："+mFullName+",mEmail:"+mEmail+",id:"+id);
                if (googleSignInCallBack!=null){
                    googleSignInCallBack.success(id,mFullName,mEmail);
                }
            } else {
                // 失败
                EfunLogUtil.logD(TAG, "失败");
                if (googleSignInCallBack!=null){
                    googleSignInCallBack.failure();
                }
            }
        }else if (requestCode==GOOGLE_SHARE_CODE){
            EfunLogUtil.logD(TAG, "分享完成");
        }else if (requestCode == REQUEST_RESOLVE_ERROR) {
            // Clearing the flag lets a later onConnectionFailed start a new resolution.
            mResolvingError = false;
            // RESULT_OK means the user resolved the problem. Reconnecting leads to onConnected,
            // which opens the account picker. Any other result code is reported as a failure.
            if (resultCode == Activity.RESULT_OK) {
                // Make sure the app is not already connected or attempting to connect
                if (!mGoogleApiClient.isConnecting() &&
                        !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }else{
                if (googleSignInCallBack!=null){
                    googleSignInCallBack.failure();
                }
            }
        }
    }

    public void handleActivityDestroy(Context context) {
        // signOut does nothing unless the client is connected, so this is harmless when sign-in
        // never started.
        signOut();
    }
    private ProgressDialog initDialog(){
        mConnectionProgressDialog = new ProgressDialog(fragmentActivity);
        mConnectionProgressDialog.setMessage("Loading...");
        // The back key can cancel the dialog, but a touch outside it cannot. Cancelling marks the
        // attempt as abandoned and reports failure right away.
        mConnectionProgressDialog.setCancelable(true);
        mConnectionProgressDialog.setCanceledOnTouchOutside(false);
        mConnectionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                 isCancel =true;
                if (googleSignInCallBack!=null){
                    googleSignInCallBack.failure();
                }
            }
        });
        return mConnectionProgressDialog;
    }
    private void dimissDialog(){
        if (mConnectionProgressDialog!=null){
            EfunLogUtil.logD(TAG, "dimiss dialog");
            mConnectionProgressDialog.dismiss();
        }
    }
    private  void signIn() {
        // Needs both the client and the activity; the picker's result returns to the host with
        // RC_SIGN_IN.
        if (mGoogleApiClient!=null&&fragmentActivity!=null){
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            if (signInIntent!=null) {
                fragmentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }
    public void signOut() {
        // Google sign out
        if (mGoogleApiClient!=null&&mGoogleApiClient.isConnected()) {
            EfunLogUtil.logD(TAG, "signOut");
            try {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                mGoogleApiClient.disconnect();
                            }
                        });
            }catch (Exception e){
                mGoogleApiClient.disconnect();
            }
        }else{
            EfunLogUtil.logD(TAG, "mGoogleApiClient not connected");
        }
    }



    public void revokeAccess() {
        // Google revoke access
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Stops a second resolution or error dialog from starting while one is already showing. It is
     * cleared by the resolution result or by the error dialog's dismissal.
     */
    private boolean mResolvingError = false;
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        EfunLogUtil.logD(TAG, "onConnectionFailed");

        if (isCancel)
            return;
        dimissDialog();
        if (!mResolvingError) {
            // A problem that can be resolved opens the system resolution activity, whose result
            // comes back as REQUEST_RESOLVE_ERROR. If that launch fails, the client tries to
            // connect again.
            if (connectionResult.hasResolution()) {
                try {
                    mResolvingError = true;
                    connectionResult.startResolutionForResult(fragmentActivity, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    mGoogleApiClient.connect();
                }
            } else {
                // Show dialog using GoogleApiAvailability.getErrorDialog()
                showErrorDialog(connectionResult.getErrorCode());
                // The flag is set after the dialog is shown; it is cleared when the dialog is
                // dismissed through onDialogDismissed.
                mResolvingError = true;
            }
        }
    }
    public void share(String shareTitle,String shareRedirectUrl){
        // The share result comes back as GOOGLE_SHARE_CODE, and handleActivityResult only logs it.
        Intent mShareIntent = new PlusShare.Builder(fragmentActivity)
                .setType("text/plain")
                .setText(shareTitle)
                .setContentUrl(Uri.parse(shareRedirectUrl))
                .getIntent();
        fragmentActivity.startActivityForResult(mShareIntent, GOOGLE_SHARE_CODE);
    }
    public interface GoogleSignInCallBack{

        /**
         * handleActivityResult passes the account id, display name and email, in that order.
         */
        void success(String userId,String userName,String userAccountName);
        void failure();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        EfunLogUtil.logD(TAG, "onConnected");
        // Each successful connect opens the picker, including a reconnect after an error is
        // resolved.
        signIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        EfunLogUtil.logD(TAG, "onConnectionSuspended");
    }
    /* Creates a dialog for an error message */
    private void showErrorDialog(int errorCode) {
        // Create a fragment for the error dialog
        GoogleSignIn.ErrorDialogFragment dialogFragment = new GoogleSignIn.ErrorDialogFragment();
        // Pass the error that should be displayed
        dialogFragment.setmGoogleSignIn(this);
        Bundle args = new Bundle();
        // The error code travels in the fragment arguments, so onCreateDialog reads it from there.
        args.putInt(DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "errordialog");
    }
    private static final String DIALOG_ERROR = "dialog_error";
    /**
     * Dismissing the error dialog counts as a failed sign-in and allows a new resolution.
     */
    public void onDialogDismissed() {
        mResolvingError = false;
        if (googleSignInCallBack!=null){
            googleSignInCallBack.failure();
        }
    }
    /* A fragment to display an error dialog */
    public static class ErrorDialogFragment extends DialogFragment {
        public ErrorDialogFragment() { }
        /**
         * This reference is set only through the setter and not through the arguments, so
         * onDismiss checks it for null before calling back.
         */
        private GoogleSignIn mGoogleSignIn;
        public void setmGoogleSignIn(GoogleSignIn googleSignIn) {
            this.mGoogleSignIn = googleSignIn;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            // The dialog's own resolution request also uses REQUEST_RESOLVE_ERROR, so its outcome
            // reaches the same branch in handleActivityResult.
            return GoogleApiAvailability.getInstance().getErrorDialog(
                    this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mGoogleSignIn != null) {
                mGoogleSignIn.onDialogDismissed();
            }
        }
    }
}
