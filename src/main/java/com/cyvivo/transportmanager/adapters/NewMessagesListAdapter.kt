/*
 * Declares NewMessagesListAdapter as an empty class with no members or supertype.
 */
package com.cyvivo.transportmanager.adapters

class NewMessagesListAdapter
