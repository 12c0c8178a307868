/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.assistant.component;

class PlaceholderStub
{
}
