/*
 * Loads the native livekit_uniffi library through JNA and binds a set of native functions that
 * take no arguments and each return a 32-bit Int. The singleton's initializer does this binding
 * once, on first access, and then passes the object to a contract version check. Every external
 * function here can be called only after that initializer has finished. The functions fall into
 * groups by name prefix: per-method checksums, per-constructor checksums, per-function checksums,
 * and one contract version value. All of them are read as plain Ints, with nothing to pass in and
 * no memory to free.
 */
package io.livekit.uniffi

import com.sun.jna.Native

/**
 * Because this is a Kotlin object, the JVM runs the init block exactly once, under
 * class-initialization locking, the first time any member is touched. Threads that race to that
 * first access wait for it to finish rather than registering the library twice.
 */
internal object IntegrityCheckingUniffiLib {
    /**
     * The order matters: registration must happen before the check. The check receives this
     * object, so any external function it calls would have no native binding yet. If either step
     * throws, the error escapes the class initializer, and later accesses to the object fail as
     * well.
     */
    init {
        // JNA direct mapping binds every external fun declared in this class to the native symbol
        // with exactly the same name. The library is the one findLibraryName resolves for the
        // component name. Renaming or misspelling a function here therefore breaks its binding.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "livekit_uniffi"))
        // Passes the freshly registered singleton rather than a separate instance, so the check
        // uses the same bindings that all later callers use.
        uniffiCheckContractApiVersion(this)
    }

    /**
     * Each declaration takes no parameters and returns a native int by value, so JNA needs no
     * marshalling beyond the primitive return.
     */
    external fun uniffi_livekit_uniffi_checksum_method_bytestreamreader_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamreader_next(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamreader_read_all(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamwriter_close(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamwriter_close_with_reason(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamwriter_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamwriter_is_open(): Int

    external fun uniffi_livekit_uniffi_checksum_method_bytestreamwriter_write(): Int

    /**
     * Each name pairs a lowercased type with one of its members, such as datatrackstream with
     * next. Adding a member on the native side means adding a matching declaration with the exact
     * symbol name.
     */
    external fun uniffi_livekit_uniffi_checksum_method_datatrackstream_next(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanager_abort_all_streams(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanager_abort_streams_from(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanager_handle_packet_received(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanager_open_stream_count(): Int

    /**
     * Names whose type part ends in delegate have the same shape as the rest. From Kotlin they are
     * still ordinary calls into native code that return an Int.
     */
    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanagerdelegate_on_byte_stream_opened(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanagerdelegate_on_stream_closed(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingdatastreammanagerdelegate_on_text_stream_opened(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingstreamqueue_close(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingstreamqueue_next_closed_stream(): Int

    external fun uniffi_livekit_uniffi_checksum_method_incomingstreamqueue_next_opened_stream(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrack_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrack_is_published(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrack_try_push(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrack_unpublish(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrack_wait_for_unpublish(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanager_handle_sfu_publish_response(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanager_handle_sfu_request_response(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanager_publish_responses_for_sync_state(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanager_publish_track(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanager_republish_tracks(): Int

    /**
     * Two delegate types here share the member on_packets_available. Their symbols are distinct
     * only because the type part of each name differs.
     */
    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanagerdelegate_on_packets_available(): Int

    external fun uniffi_livekit_uniffi_checksum_method_localdatatrackmanagerdelegate_on_signal_request(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanager_send_bytes(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanager_send_file(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanager_send_text(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanager_stream_bytes(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanager_stream_text(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingdatastreammanagerdelegate_on_packets_available(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingpacketqueue_close(): Int

    external fun uniffi_livekit_uniffi_checksum_method_outgoingpacketqueue_next_packets(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_is_published(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_publisher_identity(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_set_pipeline_options(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_subscribe(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_subscribe_with_options(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrack_wait_for_unpublish(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanager_handle_packet_received(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanager_handle_sfu_join_response(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanager_handle_sfu_participant_update(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanager_handle_subscriber_handles(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanager_resend_subscription_updates(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanagerdelegate_on_signal_request(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanagerdelegate_on_track_published(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remotedatatrackmanagerdelegate_on_track_unpublished(): Int

    /**
     * The remote participant registry delegate appears only in this delegate form, with three
     * members and no non-delegate counterpart in this object.
     */
    external fun uniffi_livekit_uniffi_checksum_method_remoteparticipantregistrydelegate_remote_capabilities(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remoteparticipantregistrydelegate_remote_client_protocol(): Int

    external fun uniffi_livekit_uniffi_checksum_method_remoteparticipantregistrydelegate_remote_identities(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamreader_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamreader_next(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamreader_read_all(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamwriter_close(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamwriter_close_with_reason(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamwriter_info(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamwriter_is_open(): Int

    external fun uniffi_livekit_uniffi_checksum_method_textstreamwriter_write(): Int

    /**
     * This is the constructor group, with the same no-argument Int shape. Each entry is named
     * after the type whose new constructor it covers, rather than after a method.
     */
    external fun uniffi_livekit_uniffi_checksum_constructor_incomingdatastreammanager_new(): Int

    external fun uniffi_livekit_uniffi_checksum_constructor_localdatatrackmanager_new(): Int

    external fun uniffi_livekit_uniffi_checksum_constructor_outgoingdatastreammanager_new(): Int

    external fun uniffi_livekit_uniffi_checksum_constructor_remotedatatrackmanager_new(): Int

    /**
     * This is the free-function group, named after top-level functions instead of type members.
     * Otherwise it is declared exactly like the groups above.
     */
    external fun uniffi_livekit_uniffi_checksum_func_build_version(): Int

    external fun uniffi_livekit_uniffi_checksum_func_log_forward_bootstrap(): Int

    external fun uniffi_livekit_uniffi_checksum_func_log_forward_receive(): Int

    external fun uniffi_livekit_uniffi_checksum_func_polled_incoming_data_stream_manager(): Int

    external fun uniffi_livekit_uniffi_checksum_func_polled_outgoing_data_stream_manager(): Int

    /**
     * The three token entries share a prefix but are separate symbols. Each one is bound and
     * returns its value independently of the others.
     */
    external fun uniffi_livekit_uniffi_checksum_func_token_claims_from_unverified(): Int

    external fun uniffi_livekit_uniffi_checksum_func_token_generate(): Int

    external fun uniffi_livekit_uniffi_checksum_func_token_verify(): Int

    /**
     * Unlike the checksum groups, this symbol starts with ffi_ and ends in contract_version. It is
     * declared in the same object, so the single Native.register call in the initializer binds it
     * together with everything else.
     */
    external fun ffi_livekit_uniffi_uniffi_contract_version(): Int

}
