/*
 * Extends the base generator with two pedigree deserializers, so every Gson converter it builds
 * can also parse Pedigree and PedigreeExpansion. It keeps its own weakly held instance.
 */
package org.welraria.mobile.data;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;

import org.welraria.mobile.pedigree.Pedigree;
import org.welraria.mobile.pedigree.PedigreeDeserializer;
import org.welraria.mobile.pedigree.PedigreeExpansion;
import org.welraria.mobile.pedigree.PedigreeExpansionDeserializer;

@SuppressWarnings({"WeakerAccess", "unused", "CanBeFinal"})
public class RetrofitClientGenerator extends RetrofitBaseClientGenerator {
    // Separate from the base class's singleton, so RetrofitBaseClientGenerator.getInstance and
    // this getInstance return different objects, each with its own builders.
    private static WeakReference<RetrofitClientGenerator> singleton = new WeakReference<>(null);

    public static synchronized RetrofitClientGenerator getInstance(final Context inContext) {
        RetrofitClientGenerator client = singleton.get();
        if (client == null) {
            client = new RetrofitClientGenerator(inContext);
            singleton = new WeakReference<>(client);
        }
        return client;
    }

    private RetrofitClientGenerator(final Context inContext) {
        super(inContext);
    }

    @Override
    public GsonBuilder getGsonBuilderWithTypeAdapters() {
        // Starts from the base set and adds to it, so the Date, gender, relationship, vitals and
        // attribution deserializers stay registered.
        return super.getGsonBuilderWithTypeAdapters()
                .registerTypeAdapter(Pedigree.class, new PedigreeDeserializer())
                .registerTypeAdapter(PedigreeExpansion.class, new PedigreeExpansionDeserializer());
    }
}
