// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the options EMClient.init is given. The
// callers set none, so it carries no settings.
package com.hyphenate.chat;

public class EMOptions {
}
