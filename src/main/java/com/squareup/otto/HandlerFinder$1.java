/*
 * One class serving several roles picked by the int classId given at construction: a Gson
 * collection constructor, an Otto handler finder and thread enforcer, and a Firebase component
 * registrar processor, plus static helpers. construct switches on classId to choose a collection
 * type, and enforce skips its main-thread check only for classId 26. The finder methods copy
 * AnnotatedHandlerFinder results into a new HashMap, and processRegistrar rebuilds named
 * components with a monitoring factory. Static helpers build default Crashlytics Settings, read
 * the first_play preference and fetch the SessionGenerator from the default FirebaseApp.
 */
package com.squareup.otto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Logger;

import com.google.android.gms.internal.ads.zzih;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.Settings$FeatureFlagData;
import com.google.firebase.sessions.SessionGenerator;
import com.google.firebase.tracing.ComponentMonitor$$ExternalSyntheticLambda0;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class HandlerFinder$1 implements ComponentRegistrarProcessor, ObjectConstructor, HandlerFinder, ThreadEnforcer {
   public static HandlerFinder$1 INSTANCE;
   public static HandlerFinder$1 singleton;
   // Selects which of the merged behaviours this instance provides.
   public final int classId;

   public HandlerFinder$1() {
      // Id 25 makes construct fall through to LinkedTreeMap and makes enforce demand the main
      // thread.
      this.classId = 25;
   }

   public HandlerFinder$1(int classId) {
      this.classId = classId;
   }

   /**
    * Builds a new Settings object on each call, using the fixed values shown below.
    */
   public static Settings defaultSettings(Logger.LogcatLogger logger) {
      zzih sessionData = new zzih(8, 4);
      Settings$FeatureFlagData featureFlags = new Settings$FeatureFlagData(true, false, false);
      // Expires one hour from now.
      long expiresAt = System.currentTimeMillis() + 3600000;
      return new Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60);
   }

   public static long getFirstPlay(Context context) {
      try {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
         // -1 stands for a missing key; any negative stored value is treated the same and raises
         // IllegalAccessException.
         long firstPlay = preferences.getLong("first_play", -1L);
         if (firstPlay < 0L) {
            throw new IllegalAccessException("first_play has not been set.");
         }

         return firstPlay;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static SessionGenerator getInstance() {
      // Looks up the component registered for SessionGenerator in the default FirebaseApp and
      // casts it to that type.
      return (SessionGenerator)FirebaseApp.getInstance().get(SessionGenerator.class);
   }

   @Override
   public final Object construct() {
      // Ids 16 to 23 each map to one collection type; any other id, such as 0 or 25, yields a
      // LinkedTreeMap.
      switch (this.classId) {
         case 16:
            return new TreeSet<>();
         case 17:
            return new LinkedHashSet<>();
         case 18:
            return new ArrayDeque<>();
         case 19:
            return new ArrayList<>();
         case 20:
            return new ConcurrentSkipListMap<>();
         case 21:
            return new ConcurrentHashMap<>();
         case 22:
            return new TreeMap<>();
         case 23:
            return new LinkedHashMap<>();
         default:
            return new LinkedTreeMap<>();
      }
   }

   public final HashMap findAllProducers(Object listener) {
      // The HashMap copy lets callers change the result without touching the map
      // AnnotatedHandlerFinder returned.
      return new HashMap(AnnotatedHandlerFinder.findAllProducers(listener));
   }

   public final HashMap findAllSubscribers(Object listener) {
      return new HashMap(AnnotatedHandlerFinder.findAllSubscribers(listener));
   }

   public final void enforce(Bus bus) {
      // Only id 26 returns early; every other id, including ANNOTATED's 0, throws
      // IllegalStateException off the main Looper, naming the bus and the current looper, which is
      // null on a thread without one.
      switch (this.classId) {
         case 26:
            return;
         default:
            if (Looper.myLooper() != Looper.getMainLooper()) {
               StringBuilder message = new StringBuilder();
               message.append("Event bus ");
               message.append(bus);
               message.append(" accessed from non-main thread ");
               message.append(Looper.myLooper());
               throw new IllegalStateException(message.toString());
            }
      }
   }

   @Override
   public final List processRegistrar(ComponentRegistrar registrar) {
      ArrayList components = new ArrayList();

      for (Component component : (List<Component>)registrar.getComponents()) {
         String name = component.name;
         // Unnamed components pass through unchanged; named ones are copied with every field kept
         // except the factory, replaced by a lambda holding the original component and its name.
         if (name != null) {
            ComponentMonitor$$ExternalSyntheticLambda0 factory = new ComponentMonitor$$ExternalSyntheticLambda0(0, component, name);
            component = new Component(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
         }

         // Output keeps the registrar's order with exactly one entry per input component.
         components.add(component);
      }

      return components;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
      // return type only lets callers write "throw sneakyThrow(...)".
      throw (T)thrown;
   }
}
