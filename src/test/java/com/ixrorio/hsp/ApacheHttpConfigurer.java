package com.ixrorio.hsp;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's configurer, with org.apache.http taken whole from the test class path (httpclient
 * 4.5.14): android-all holds a few classes of that package (the framework's SSLSocketFactory among
 * them) that do not fit 4.5.14's, and a sandbox would otherwise load those. Robolectric finds it through
 * META-INF/services/org.robolectric.config.AndroidConfigurer.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {

    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        // Robolectric's own rules come first; this only adds the exclusion. The trailing dot keeps
        // the match to org.apache.http and its subpackages.
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
