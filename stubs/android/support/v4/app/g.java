// Stand-in for the support library's Fragment (shrunk name g): the platform Fragment, with the
// lifecycle calls handed to the shrunk names the project overrides.
package android.support.v4.app;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        h(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    public void f(Bundle savedInstanceState) {}

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void h(Bundle savedInstanceState) {}

    public void p() {}

    public void b(boolean isVisibleToUser) {
        setUserVisibleHint(isVisibleToUser);
    }

    public void b(Bundle args) {
        setArguments(args);
    }

    public Bundle c() {
        return getArguments();
    }

    public Resources h() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
