/*
 * Empty model class: it holds no state, declares no members and has no supertype.
 */
package com.h4399.gamebox.module.comment.model;

public class CommentOrderItem {
}
