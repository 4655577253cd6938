/*
 * String constants naming the praise and delete actions, exposed to Java.
 */
@file:JvmName("UserGameCommentItemBinderKt")

package com.h4399.gamebox.module.usercenter.dynamic.comment.adapter

const val ACTION_PRAISE = "action_praise"
const val ACTION_DELETE = "action_delete"
