// Stand-in for the client's plug-in framework: how the task loop runs a task. Not the real client.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /** Higher runs first. */
    int priority() default 0;

    /** When it acts, no later task runs that tick. */
    boolean blocking() default false;

    /** Subscribed to the event bus while the plug-in runs. */
    boolean register() default false;
}
