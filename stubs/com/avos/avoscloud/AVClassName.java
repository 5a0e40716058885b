// Stand-in for LeanCloud's AVClassName annotation (the LeanCloud SDK is not served): names the
// cloud class that an AVObject subclass maps to.
package com.avos.avoscloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AVClassName {
    String value();
}
