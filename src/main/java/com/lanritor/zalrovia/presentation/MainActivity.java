/*
 * Acts as a launch router. It sets the layout, attaches a Conductor router and gets its fields
 * injected. On every resume it loads the stored user and chooses between the login screen and the
 * main Zalrovia screen, then finishes itself.
 */
package com.lanritor.zalrovia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.bluelinelabs.conductor.Conductor;

import javax.inject.Inject;

public class MainActivity extends Activity {
 
    @Inject
    GetUserQueryHandler getUserQueryHandler;
    @Inject
    ZalroviaDBOpenHelper zalroviaDBOpenHelper;

    private ZalroviaApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Conductor.attachRouter(this, (FrameLayout) findViewById(R.id.main_frame), savedInstanceState);

        // Injection must finish here, before onResume runs, because onResume uses
        // getUserQueryHandler straight away.
        application = (ZalroviaApplication) getApplicationContext();
        application.getApplicationComponent().inject(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        getUserQueryHandler.query(new GetUserQuery())
                .subscribe(user -> {
                    // Login is demanded only when the user's password settings require it and the
                    // application has not already recorded a login. For example, requireLogin true
                    // with isLoggedIn false opens LoginAndSignupActivity; any other combination
                    // opens ZalroviaActivity and marks the session logged in.
                    if (user.getPassword().getRequireLogin() && !application.isLoggedIn()) {
                        startActivity(new Intent(this, LoginAndSignupActivity.class));
                        application.setIsLoggedIn(false);
                    } else {
                        startActivity(new Intent(this, ZalroviaActivity.class));
                        application.setIsLoggedIn(true);
                    }
                    // Both branches reach finish after starting the next activity, so this router
                    // never stays on screen.
                    finish();
                });

    }
}
