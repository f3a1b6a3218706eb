package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in: Fabric Loader's Environment. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment { EnvType value(); }
