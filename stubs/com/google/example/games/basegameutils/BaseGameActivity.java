/*
 * Stand-in for the games sign-in service's base activity: there is no sign-in server here, so
 * sign-in succeeds at once as a local player.
 */
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

public abstract class BaseGameActivity extends FragmentActivity {

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    public void beginUserInitiatedSignIn() {
        onSignInSucceeded();
    }

    public void signOut() {
    }
}
