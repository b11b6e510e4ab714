/*
 * Tests the install-referrer path end to end under Robolectric: a fake app-store package and
 * referrer service are registered on the shadow package manager so the real client can bind to
 * them, and the launcher is then started. The stub binder returns a fixed referrer string, and the
 * test polls the referrer stub server until the launcher's report arrives. Checks then cover the
 * reported fields and the preferences saved from the referrer.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;

import brinoria.matrimony_lib.Mat_SharedPreference;
import stubs.ReferrerServer;
import stubs.StubServers;
import support.Screens;

/** The install referrer: the served client reads it from the store's service and TP_Activity reports it to the referrer page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartReferrerTest {

    /** The device's app store with its referrer service (the device's side, which the served client binds to). */
    void storeWithReferrer(Context context, String referrer) {
        // The component the referrer client binds to; it must match both the resolve info and the
        // bind-service stub below.
        ComponentName component = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = component.getPackageName();
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // The store package has to be installed, because the client looks it up before binding.
        packages.installPackage(store);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = component.getPackageName();
        service.serviceInfo.name = component.getClassName();
        service.serviceInfo.applicationInfo = store.applicationInfo;
        // Lets a bind intent with this action and component resolve to the store's service.
        packages.addResolveInfoForIntent(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component), service);
        // A device does not call onServiceDisconnected for the client's own unbind.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding to the component hands back this stub, whose c method returns the referrer in a
        // Bundle under install_referrer.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }

    @Test
    public void referrerIsReported() throws InterruptedException {
        StubServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        storeWithReferrer(context, "utm_source=google&utm_medium=123&utm_campaign=diwali");
        Screens.start(new Intent(context, TP_Activity.class));
        Map<String, String> report = null;
        // The report is sent off the test thread, so it is polled every 50 ms for up to 100 tries,
        // about 5 seconds, and is null if it never arrives.
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(50);
            report = ReferrerServer.INSTANCE.reports.get(Utils.getAndroidId(context));
        }
        // utm_source becomes ref and utm_campaign becomes cn; mm is left empty even though a
        // medium was given.
        assertEquals("{app=Thirumana_Porutham, ref=google, mm=, cn=diwali}", String.valueOf(report));
        Mat_SharedPreference sp = new Mat_SharedPreference();
        assertEquals("google", sp.getString(context, "ref_name"));
        // The medium value is saved as ref_user_id rather than reported.
        assertEquals("123", sp.getString(context, "ref_user_id"));
        assertEquals(1, new SharedPreference().getInt(context, "referrerCheck"));
    }
}
