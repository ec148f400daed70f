/*
 * Wraps the attachment factory's composable lambda objects with composableLambdaInstance, so
 * callers can invoke them as plain function types that end with a Composer and an Int. Each
 * instance is a property of this object and is created once, when the object is first used, so
 * every caller shares the same instance. The casts are unchecked and depend on each wrapped lambda
 * matching the parameter list declared here.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.getstream.chat.android.client.models.Attachment
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function5

/**
 * Shared composable lambda instances used by the message attachment factory.
 */
@Suppress("UNCHECKED_CAST")
internal object MessageAttachmentFactoryLambdas {

    /**
     * Takes no arguments of its own; only the Composer and Int added by the Compose runtime.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        818338556, false, MessageAttachmentFactoryLambda1
    ) as Function2<Composer, Int, Unit>

    /**
     * Takes a Modifier, the Stream attachments and a callback that receives one Attachment.
     */
    internal val lambda_2: Function5<Modifier, List<Attachment>, Function1<Attachment, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(
            -1099066559, false, MessageAttachmentFactoryLambda2
        ) as Function5<Modifier, List<Attachment>, Function1<Attachment, Unit>, Composer, Int, Unit>

    /**
     * Takes a Modifier and the Stream compose AttachmentState, named here by its full package.
     */
    internal val lambda_3: Function4<Modifier, io.getstream.chat.android.compose.state.messages.attachments.AttachmentState, Composer, Int, Unit> =
        composableLambdaInstance(
            -1623813201, false, MessageAttachmentFactoryLambda3
        ) as Function4<Modifier, io.getstream.chat.android.compose.state.messages.attachments.AttachmentState, Composer, Int, Unit>

    /**
     * Wraps the untinted clear icon, so it takes nothing beyond the Composer and Int.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1048075268, false, MessageAttachmentFactoryLambda4
    ) as Function2<Composer, Int, Unit>
}
