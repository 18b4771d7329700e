/*
 * JNA binding object for the native livekit_uniffi library: object clone and free, the local data
 * track manager constructor, the object methods that the wrappers call, the delegate vtable
 * registrations, RustBuffer allocation and the Rust future functions. Its initializer binds every
 * external function, registers the five delegate vtables, and makes sure the common and data
 * track libraries are initialized too.
 */
package io.livekit.uniffi

import com.sun.jna.Native

internal object UniffiLib {
    init {
        // Binds each external fun below to the native symbol of the same name; any missing symbol
        // fails here, on first access to the object.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "livekit_uniffi"))
        // Runs the contract version check of this library.
        IntegrityCheckingUniffiLib.hashCode()
        uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.register(this)
        uniffiCallbackInterfaceLocalDataTrackManagerDelegate.register(this)
        uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate.register(this)
        uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.register(this)
        uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.register(this)
        // The encryption provider vtable lives in the data track library, which must be
        // registered before a provider handle is passed across.
        uniffi.livekit_common.uniffiEnsureInitialized()
        uniffi.livekit_datatrack.uniffiEnsureInitialized()
    }

    /**
     * The cleaner shared by every object wrapper of this library, built on first use.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    /**
     * Each object handle is cloned before it is passed to a method, and freed by the wrapper's
     * cleaner.
     */
    external fun uniffi_livekit_uniffi_fn_clone_bytestreamreader(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_bytestreamreader(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_bytestreamwriter(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_bytestreamwriter(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_datatrackstream(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_datatrackstream(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_incomingdatastreammanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_incomingdatastreammanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_incomingstreamqueue(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_incomingstreamqueue(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_localdatatrack(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_localdatatrack(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_localdatatrackmanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_localdatatrackmanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_outgoingdatastreammanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_outgoingdatastreammanager(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_outgoingpacketqueue(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_outgoingpacketqueue(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_remotedatatrack(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_remotedatatrack(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_textstreamreader(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_textstreamreader(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_clone_textstreamwriter(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_uniffi_fn_free_textstreamwriter(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    /**
     * Builds a manager from a foreign delegate handle and an optional encryption provider, lowered
     * into a buffer.
     */
    external fun uniffi_livekit_uniffi_fn_constructor_localdatatrackmanager_new(`delegate`: Long, `encryptionProvider`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Long

    /**
     * Synchronous methods take the handle first and the call status last; async methods take no
     * status and return a Rust future handle, driven by the rust_future functions below.
     */
    external fun uniffi_livekit_uniffi_fn_method_incomingstreamqueue_close(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_method_incomingstreamqueue_next_closed_stream(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_incomingstreamqueue_next_opened_stream(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(`ptr`: Long, `res`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_request_response(`ptr`: Long, `res`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_track(`ptr`: Long, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_republish_tracks(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_bytes(`ptr`: Long, `data`: RustBuffer.ByValue, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_file(`ptr`: Long, `path`: RustBuffer.ByValue, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_text(`ptr`: Long, `text`: RustBuffer.ByValue, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_stream_bytes(`ptr`: Long, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_stream_text(`ptr`: Long, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_info(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_is_published(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Byte

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_publisher_identity(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_set_pipeline_options(`ptr`: Long, `options`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe_with_options(`ptr`: Long, `options`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_wait_for_unpublish(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamreader_info(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_livekit_uniffi_fn_method_textstreamreader_next(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamreader_read_all(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamwriter_close(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamwriter_close_with_reason(`ptr`: Long, `reason`: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamwriter_info(`ptr`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_livekit_uniffi_fn_method_textstreamwriter_is_open(`ptr`: Long): Long

    external fun uniffi_livekit_uniffi_fn_method_textstreamwriter_write(`ptr`: Long, `text`: RustBuffer.ByValue): Long

    /**
     * Hands the table of Kotlin callbacks for one delegate interface to native code, by pointer.
     */
    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(`vtable`: UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate): Unit

    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_localdatatrackmanagerdelegate(`vtable`: UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate): Unit

    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(`vtable`: UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate): Unit

    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(`vtable`: UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate): Unit

    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(`vtable`: UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate): Unit

    /**
     * Allocates and frees the buffers that carry strings, byte arrays and records across.
     */
    external fun ffi_livekit_uniffi_rustbuffer_alloc(`size`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_livekit_uniffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    /**
     * Poll, complete and free for each kind of future result the wrappers await: i8 for
     * booleans, u64 for object handles, rust_buffer for records and strings, void for no value.
     */
    external fun ffi_livekit_uniffi_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_complete_i8(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Byte

    external fun ffi_livekit_uniffi_rust_future_free_i8(`handle`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_complete_u64(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun ffi_livekit_uniffi_rust_future_free_u64(`handle`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_complete_rust_buffer(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_livekit_uniffi_rust_future_free_rust_buffer(`handle`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_uniffi_rust_future_complete_void(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun ffi_livekit_uniffi_rust_future_free_void(`handle`: Long): Unit
}
