package com.jalrazo.android.discounts.core.module;

import dagger.Module;

/**
 * Module which provides all required dependencies about the application
 */
@Module(
        includes = {
                AndroidModule.class,
                ApplicationModule.class,
                MapsModule.class,
                ServiceModule.class,
                UtilModule.class
        }
)
public class RootModule {

}
