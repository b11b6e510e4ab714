/*
 * Binds the mat_partner layout, whose root is a DrawerLayout that must contain a NavigationView
 * with id nav_view2. bind casts the root, looks up that one child, and throws with the child's
 * resource name if it is absent.
 */
package brinoria.matrimony_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import brinoria.matrimony_lib.R;

public final class MatPartnerBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView2;

    private MatPartnerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationView navView2) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navView2 = navView2;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatPartnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MatPartnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mat_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MatPartnerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The drawer is the root itself, so it is cast instead of searched for; rootView and
            // drawerLayout end up as the same object, and a root of another type throws
            // ClassCastException before nav_view2 is checked.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.nav_view2;
            NavigationView navView2 = ViewBindings.findChildViewById(rootView, id);
            if (navView2 == null) {
                break missingId;
            }

            return new MatPartnerBinding((DrawerLayout) rootView, drawerLayout, navView2);
        }
        // Only nav_view2 can be named here, since its lookup is the only one that can break out of
        // the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
