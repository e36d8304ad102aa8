/*
 * Stand-in for Snake's EnableDragToClose annotation: only the annotation this app puts on its
 * activities. Drag-to-close itself, a gesture, is not done here.
 */
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {
}
