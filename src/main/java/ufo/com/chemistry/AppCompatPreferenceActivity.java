/*
 * Gives a PreferenceActivity an AppCompat action bar and themed views by routing content, menu and
 * title calls plus lifecycle callbacks to one AppCompatDelegate. The delegate is created lazily by
 * getDelegate on first use and then reused, so every forwarded call reaches the same instance.
 * Subclasses reach the support action bar through getSupportActionBar.
 */
package ufo.com.chemistry;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The view factory is installed and the delegate told of creation before super.onCreate,
        // so views inflated during base setup already pass through AppCompat's factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() { return getDelegate().getSupportActionBar(); }

    @Override
    public MenuInflater getMenuInflater() { return getDelegate().getMenuInflater(); }

    @Override
    public void setContentView(final int layoutResID) { getDelegate().setContentView(layoutResID); }

    @Override
    public void setContentView(final View view) { getDelegate().setContentView(view); }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) { getDelegate().setContentView(view, params); }

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams params) { getDelegate().addContentView(view, params); }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        super.onTitleChanged(title, color);
        // Mirrors the activity title into the delegate so the support action bar shows it too.
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // The delegate is bound to this activity with no callback and kept in the field so
            // later calls share it.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
