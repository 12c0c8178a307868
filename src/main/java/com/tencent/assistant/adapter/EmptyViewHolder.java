/*
 * A holder type with no fields or behaviour of its own.
 */
package com.tencent.assistant.adapter;

class EmptyViewHolder {}
