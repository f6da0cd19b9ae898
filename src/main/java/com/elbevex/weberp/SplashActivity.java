/*
 * Entry screen that installs a splash (API 31 or legacy variant), checks that four required views
 * exist, then gates on connectivity. When online it starts MainActivity and finishes. When offline
 * it shows a non-cancelable retry or exit dialog. The dialog is kept in noInternetDialog, so
 * repeated checks can see whether it is still showing and onDestroy can release it.
 */
package com.elbevex.weberp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.DialogClickListener;

import dialog.AlertBuilder;

import appcompat.AlertParams;
import appcompat.AppAlertDialog;
import appcompat.BaseActivity;

import splash.SplashScreenApi31;
import splash.SplashScreenLegacy;

import util.Checks;

import network.ConnectivityMonitor;

public final class SplashActivity extends BaseActivity {

    public ConnectivityMonitor connectivityMonitor;
    public AppAlertDialog noInternetDialog;

    @Override public final void onCreate(final Bundle savedInstanceState) {

        // Installed before super.onCreate; the variant is chosen by SDK level alone.
        final var splashScreen = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new SplashScreenApi31(this) : new SplashScreenLegacy(this);
        splashScreen.install();

        super.onCreate(savedInstanceState);

        final View rootView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // missingId tracks the view being looked up, so the exception below names the first one
        // that is absent.
        int missingId = R.id.imageLogo;
        if (Checks.findChildViewById(rootView, R.id.imageLogo) != null) {
            missingId = R.id.progressBar;
            if (Checks.findChildViewById(rootView, R.id.progressBar) != null) {
                missingId = R.id.textAppName;
                if (Checks.findChildViewById(rootView, R.id.textAppName) != null) {
                    missingId = R.id.textTagline;
                    if (Checks.findChildViewById(rootView, R.id.textTagline) != null) {
                        // The views are only checked, not kept; content is set only once all four
                        // exist.
                        setContentView((ConstraintLayout) rootView);

                        connectivityMonitor = new ConnectivityMonitor(this);

                        checkConnectionAndProceed();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override public final void onDestroy() {
        // Null when no dialog was ever created, for instance when the device was online at the
        // first check.
        if (noInternetDialog != null) {
            noInternetDialog.release();
        }

        super.onDestroy();
    }

    public final void checkConnectionAndProceed() {
        if (connectivityMonitor.isOnline()) {
            final var mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);

            // finish drops the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        } else {
            final var dialog = noInternetDialog;
            // A dialog that is still showing is left alone, so repeated offline checks never stack
            // dialogs; a dismissed one is replaced by a new one.
            if (dialog == null || !dialog.isShowing()) {
                AlertBuilder builder = new AlertBuilder(this);
                final AlertParams params = builder.params;

                params.title = params.context.getText(R.string.no_internet_title);
                params.message = params.context.getText(R.string.no_internet_message);

                // Not cancelable, so Back and outside taps do not dismiss it; the choice goes
                // through Retry (DialogClickListener built with 0) or Exit (built with 1).
                params.cancelable = false;

                final var retryClickListener = new DialogClickListener(this, 0);
                params.positiveButtonText = params.context.getText(R.string.retry);
                params.positiveButtonListener = retryClickListener;

                final var exitClickListener = new DialogClickListener(this, 1);
                params.negativeButtonText = params.context.getText(R.string.exit);
                params.negativeButtonListener = exitClickListener;
                final var alertDialog = builder.create();

                alertDialog.show();

                noInternetDialog = alertDialog;
            }
        }
    }
}
