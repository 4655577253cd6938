/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.h4399.gamebox.data.entity.home;

public class HeaderItemEntity {
}
