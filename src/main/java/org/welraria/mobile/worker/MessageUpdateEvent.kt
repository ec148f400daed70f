package org.welraria.mobile.worker

/**
 * threadId is used to determine if the thread is listening
 * message is used to let the listening thread know what the event was about
*/
data class MessageUpdateEvent(val threadId: String, val message: String)
