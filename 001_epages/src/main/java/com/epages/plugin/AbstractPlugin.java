package com.epages.plugin;

import com.google.inject.AbstractModule;

import java.util.ArrayList;
import java.util.List;

/**
 * A plug-in is a Guice module. Its resources, named with bindToJaxRs while the injector is made, are
 * served by Jersey; Guice hands their services in.
 */
public abstract class AbstractPlugin extends AbstractModule {

    private final List<Class<?>> jaxRsClasses = new ArrayList<>();

    protected void bindToJaxRs(Class<?> resourceClass) {
        jaxRsClasses.add(resourceClass);
    }

    public List<Class<?>> getJaxRsClasses() {
        return jaxRsClasses;
    }
}
