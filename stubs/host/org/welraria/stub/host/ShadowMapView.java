/*
 * Stand-in for the map that Google Play services draws into a MapView, which the host's device lacks (the real view
 * loads the maps renderer from Play services, shows "won't run without Google Play services" and never calls back).
 * As a Robolectric shadow of MapView it keeps the view empty and hands getMapAsync's callback a GoogleMap over a plain
 * map of its own: a camera over the world that moves to the bounds a camera update gives, a projection whose visible
 * region is those bounds, markers that keep their position, and icons and settings that are taken and not drawn. It
 * sets up CameraUpdateFactory and BitmapDescriptorFactory as MapsInitializer does. Nothing is drawn.
 */
package org.welraria.stub.host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends org.robolectric.shadows.ShadowViewGroup {
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            initialize(CameraUpdateFactory.class, (p, m, a) -> {
                if (m.getName().startsWith("newLatLngBounds")) {
                    // Only newLatLngBounds updates are made, and they carry just the bounds, so
                    // any padding or size argument is dropped. Any other factory method returning
                    // an update throws through other.
                    return ObjectWrapper.wrap(a[0]);
                }
                return other(p, m, a);
            });
            initialize(BitmapDescriptorFactory.class,
                    (p, m, a) -> m.getReturnType() == IObjectWrapper.class
                            ? ObjectWrapper.wrap(a == null ? "default" : a[0]) : other(p, m, a));
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, new Map()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * The lifecycle calls do nothing here, where MapView hands each one to its map delegate.
     */
    @Implementation
    protected void onCreate(Bundle state) {
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle state) {
    }

    /** The map: its camera and the bounds it shows. */
    private static final class Map implements InvocationHandler {
        private LatLngBounds bounds = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 179.999));
        private CameraPosition camera = new CameraPosition(bounds.getCenter(), 1, 0, 0);

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            switch (m.getName()) {
                case "getCameraPosition":
                    return camera;
                case "getProjection":
                    return proxy(m.getReturnType(), (p, pm, pa) -> pm.getName().equals("getVisibleRegion")
                            ? new VisibleRegion(new LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                                    new LatLng(bounds.southwest.latitude, bounds.northeast.longitude),
                                    new LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                                    new LatLng(bounds.northeast.latitude, bounds.northeast.longitude), bounds)
                            : other(p, pm, pa));
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    bounds = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
                    // Zoom is log2 of 360 over the longitude span, so bounds 45 degrees wide give
                    // zoom 3, and the visible region becomes exactly those bounds at once. The
                    // callback of an animation is never called here, where a real map fits the
                    // bounds to the view, animates and then calls it.
                    camera = new CameraPosition(bounds.getCenter(), (float) (Math.log(360 / span) / Math.log(2)), 0, 0);
                    return null;
                case "addMarker":
                    return proxy(m.getReturnType(), new Marker(((MarkerOptions) a[0]).getPosition()));
                case "getUiSettings":
                    return proxy(m.getReturnType(), ShadowMapView::other);
                default:
                    return other(self, m, a);
            }
        }
    }

    /** A marker: it keeps the position it is given. */
    private static final class Marker implements InvocationHandler {
        private LatLng position;

        Marker(LatLng position) {
            this.position = position;
        }

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            // Only the position is stored. A setter of anything else is dropped, and a getter of a
            // title, snippet or any other value that is not boolean, int or float throws, where a
            // real Marker returns what was set.
            if (m.getReturnType() == LatLng.class && a == null) {
                return position;
            }
            if (m.getReturnType() == void.class && a != null && a.length == 1 && a[0] instanceof LatLng) {
                position = (LatLng) a[0];
                return null;
            }
            return other(self, m, a);
        }
    }

    /**
     * Object's methods by identity; a setting or listener is taken, a yes/no or number query answers false or 0; the
     * rest is refused.
     */
    private static Object other(Object self, Method m, Object[] a) {
        switch (m.getName()) {
            case "equals":
                return self == a[0];
            case "hashCode":
                return System.identityHashCode(self);
            case "toString":
                return "stand-in " + m.getDeclaringClass().getSimpleName();
            default:
                break;
        }
        if (m.getReturnType() == boolean.class && a != null && a.length == 1 && m.getParameterTypes()[0].isInstance(self)) {
            return self == a[0]; // the same object as another, across the binder
        }
        if (m.getReturnType() == void.class) {
            return null;
        } else if (m.getReturnType() == boolean.class) {
            return false;
        } else if (m.getReturnType() == int.class) {
            return 0;
        } else if (m.getReturnType() == float.class) {
            return 0f;
        }
        throw new UnsupportedOperationException("the stand-in map does not answer " + m);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** Hands the factory its delegate through its static set-up method (the one taking an interface). */
    private static void initialize(Class<?> factory, InvocationHandler handler) {
        for (Method m : factory.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInterface()) {
                try {
                    m.invoke(null, proxy(m.getParameterTypes()[0], handler));
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(factory + " has no set-up method");
    }
}
