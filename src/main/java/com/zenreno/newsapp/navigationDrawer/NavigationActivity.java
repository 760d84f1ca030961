package com.zenreno.newsapp.navigationDrawer;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.zenreno.newsapp.R;
import com.zenreno.newsapp.home.HomeFragment;

/**
 * The launcher: a drawer layout whose content shows HomeFragment. HomeFragment's drawer button
 * opens and closes the drawer through the static {@link #drawer}.
 */
public class NavigationActivity extends AppCompatActivity {

    public static DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        drawer = findViewById(R.id.drawer_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .commit();
        }
    }
}
