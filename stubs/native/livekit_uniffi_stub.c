/*
 * Stand-in for the LiveKit Rust core behind the UniFFI Kotlin bindings (io.livekit.uniffi and
 * uniffi.livekit_common / livekit_datatrack / livekit_net). The real core can't be had here, so
 * this small C library takes its place under JNA: it exports every symbol that the Kotlin
 * `external fun` declarations bind, answers the contract version the Kotlin checks expect
 * (checksums are 0: no Kotlin check reads them), and does the plumbing for real (malloc'd
 * RustBuffers, handle tables, Rust futures, callback vtables). The one job it carries out is LocalDataTrackManager's (publish data tracks,
 * SFU responses, sync state, republish); functions no Kotlin entry point reaches return plain values.
 *
 * Built by the Maven build (gcc, for this machine's architecture) into target/native as
 * liblivekit_uniffi.so; liblivekit_common.so, liblivekit_datatrack.so and liblivekit_net.so are
 * links to that file, so the four libraries share one state. JNA finds them through
 * jna.library.path.
 *
 * The stand-in's own signal messages are UTF-8 text, carried as byte arrays:
 *   request to the delegate (onSignalRequest):  "publish <handle> <e2ee|none> <name>"
 *   SFU publish response (accepts a publish):     "published <handle> <sid>"
 *   SFU request response (rejects a publish):     "rejected <handle> <reason> [message]"
 *   with <reason> one of not_allowed, duplicate_name, invalid_name, timeout, limit_reached,
 *   disconnected, invalid_schema (anything else is an internal error). The sync state lists the
 *   publish response of every published track.
 */
#define _GNU_SOURCE
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define CONTRACT_VERSION 31

typedef struct { uint64_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ContinuationCb)(uint64_t data, int8_t poll_result);

static pthread_mutex_t mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

/* ---- buffers: big-endian writer and reader ---- */

static RustBuffer buf_alloc(uint64_t size) {
    RustBuffer b = { size, size, malloc(size ? size : 1) };
    return b;
}

typedef struct { uint8_t *p; size_t len, cap; } Out;

static void put(Out *o, const void *s, size_t n) {
    if (o->len + n > o->cap) o->p = realloc(o->p, o->cap = (o->len + n) * 2 + 16);
    memcpy(o->p + o->len, s, n);
    o->len += n;
}
static void put_i32(Out *o, uint32_t v) {
    uint8_t b[4] = { v >> 24, v >> 16, v >> 8, v };
    put(o, b, 4);
}
static void put_bytes(Out *o, const void *s, size_t n) { put_i32(o, n); put(o, s, n); }
static RustBuffer out_buf(Out *o) {
    RustBuffer b = { o->cap, o->len, o->p ? o->p : malloc(1) };
    return b;
}

typedef struct { const uint8_t *p; size_t len, pos; int bad; } In;

static uint64_t get_n(In *in, int n) {
    uint64_t v = 0;
    if (in->pos + n > in->len) { in->bad = 1; return 0; }
    while (n--) v = v << 8 | in->p[in->pos++];
    return v;
}
static const uint8_t *get_bytes(In *in, size_t *n) {
    int32_t l = (int32_t)get_n(in, 4);
    if (in->bad || l < 0 || in->pos + l > in->len) { in->bad = 1; return NULL; }
    *n = l;
    in->pos += l;
    return in->p + in->pos - l;
}

/* An error status whose buffer holds an error enum: i32 tag, then its message string. */
static RustCallStatus error_status(int32_t tag, const char *msg) {
    Out o = { 0 };
    put_i32(&o, tag);
    put_bytes(&o, msg, strlen(msg));
    RustCallStatus st = { 1, out_buf(&o) };
    return st;
}

/* ---- handle table: every native object has one handle; clone adds a reference ---- */

enum { K_ANY, K_FUTURE, K_MANAGER, K_TRACK };
typedef struct Obj { int kind, refs; uint64_t handle; void (*destroy)(struct Obj *); } Obj;
static Obj **objs;
static size_t nobjs;

static uint64_t obj_add(Obj *o, int kind, void (*destroy)(Obj *)) {
    LOCK;
    size_t i = 0;
    while (i < nobjs && objs[i]) i++;
    if (i == nobjs) {
        objs = realloc(objs, (nobjs = nobjs * 2 + 16) * sizeof *objs);
        memset(objs + i, 0, (nobjs - i) * sizeof *objs);
    }
    objs[i] = o;
    *o = (Obj) { kind, 1, i + 1, destroy };
    UNLOCK;
    return o->handle;
}
static Obj *obj_get(uint64_t h, int kind) { /* caller holds LOCK */
    Obj *o = h && h <= nobjs ? objs[h - 1] : NULL;
    return o && (kind == K_ANY || o->kind == kind) ? o : NULL;
}
static uint64_t obj_clone(uint64_t h) {
    LOCK;
    Obj *o = obj_get(h, K_ANY);
    if (o) o->refs++;
    UNLOCK;
    return h;
}
static void obj_release(Obj *o) {
    LOCK;
    int gone = --o->refs == 0;
    if (gone) objs[o->handle - 1] = NULL;
    UNLOCK;
    if (gone) o->destroy(o);
}
static void obj_release_handle(uint64_t h) {
    LOCK;
    Obj *o = obj_get(h, K_ANY);
    UNLOCK;
    if (o) obj_release(o);
}

/* ---- Rust futures: resolved at once or later; the continuation is called when ready ---- */

typedef struct { Obj obj; int ready; ContinuationCb cb; uint64_t cb_data; RustCallStatus status; uint64_t u; RustBuffer buf; } Future;
typedef struct { uint64_t u; RustBuffer buf; } Result;
static const RustCallStatus OK = { 0 };
static const RustBuffer NO_BUF = { 0 };

static void future_destroy(Obj *o) {
    Future *f = (Future *)o;
    if (f->cb) f->cb(f->cb_data, 0);
    free(f->buf.data);
    free(f->status.error_buf.data);
    free(f);
}
static uint64_t future_new(void) { return obj_add(calloc(1, sizeof(Future)), K_FUTURE, future_destroy); }
static void future_resolve(uint64_t h, RustCallStatus st, uint64_t u, RustBuffer buf) {
    ContinuationCb cb = NULL;
    uint64_t data = 0;
    LOCK;
    Future *f = (Future *)obj_get(h, K_FUTURE);
    if (f && !f->ready) {
        f->ready = 1, f->status = st, f->u = u, f->buf = buf;
        cb = f->cb, data = f->cb_data, f->cb = NULL;
    } else {
        free(buf.data);
        free(st.error_buf.data);
    }
    UNLOCK;
    if (cb) cb(data, 0); /* 0: ready */
}
static uint64_t future_ready(uint64_t u, RustBuffer buf) {
    uint64_t h = future_new();
    future_resolve(h, OK, u, buf);
    return h;
}
static void future_poll(uint64_t h, ContinuationCb cb, uint64_t data) {
    LOCK;
    Future *f = (Future *)obj_get(h, K_FUTURE);
    int now = !f || f->ready;
    if (!now) f->cb = cb, f->cb_data = data;
    UNLOCK;
    if (now) cb(data, 0);
}
static Result future_complete(uint64_t h, RustCallStatus *st) {
    Result r = { 0 };
    LOCK;
    Future *f = (Future *)obj_get(h, K_FUTURE);
    if (f) {
        r.u = f->u, r.buf = f->buf, f->buf = NO_BUF;
        if (st) *st = f->status;
        f->status = OK;
    }
    UNLOCK;
    return r;
}
static void future_cancel(uint64_t h) {
    RustCallStatus st = { 3 }; /* cancelled */
    future_resolve(h, st, 0, NO_BUF);
}

/* ---- what each namespace exports: contract version, RustBuffers, futures ---- */

#define FUTURE_KIND(ns, kind, T, value) \
    void ffi_##ns##_rust_future_poll_##kind(uint64_t h, ContinuationCb cb, uint64_t data) { future_poll(h, cb, data); } \
    void ffi_##ns##_rust_future_cancel_##kind(uint64_t h) { future_cancel(h); } \
    void ffi_##ns##_rust_future_free_##kind(uint64_t h) { obj_release_handle(h); } \
    T ffi_##ns##_rust_future_complete_##kind(uint64_t h, RustCallStatus *st) { Result r = future_complete(h, st); return value; }

#define NAMESPACE(ns) \
    int32_t ffi_##ns##_uniffi_contract_version(void) { return CONTRACT_VERSION; } \
    RustBuffer ffi_##ns##_rustbuffer_alloc(uint64_t size, RustCallStatus *st) { return buf_alloc(size); } \
    RustBuffer ffi_##ns##_rustbuffer_from_bytes(ForeignBytes b, RustCallStatus *st) { \
        RustBuffer r = buf_alloc(b.len); memcpy(r.data, b.data, b.len); return r; } \
    void ffi_##ns##_rustbuffer_free(RustBuffer b, RustCallStatus *st) { free(b.data); } \
    RustBuffer ffi_##ns##_rustbuffer_reserve(RustBuffer b, uint64_t more, RustCallStatus *st) { \
        if (b.capacity < b.len + more) { b.data = realloc(b.data, b.capacity = b.len + more); } return b; } \
    FUTURE_KIND(ns, u8, uint8_t, (uint8_t)r.u) FUTURE_KIND(ns, i8, int8_t, (int8_t)r.u) \
    FUTURE_KIND(ns, u16, uint16_t, (uint16_t)r.u) FUTURE_KIND(ns, i16, int16_t, (int16_t)r.u) \
    FUTURE_KIND(ns, u32, int32_t, (int32_t)r.u) FUTURE_KIND(ns, i32, int32_t, (int32_t)r.u) \
    FUTURE_KIND(ns, u64, uint64_t, r.u) FUTURE_KIND(ns, i64, int64_t, (int64_t)r.u) \
    FUTURE_KIND(ns, f32, float, (float)r.u) FUTURE_KIND(ns, f64, double, (double)r.u) \
    FUTURE_KIND(ns, rust_buffer, RustBuffer, r.buf) \
    void ffi_##ns##_rust_future_poll_void(uint64_t h, ContinuationCb cb, uint64_t data) { future_poll(h, cb, data); } \
    void ffi_##ns##_rust_future_cancel_void(uint64_t h) { future_cancel(h); } \
    void ffi_##ns##_rust_future_free_void(uint64_t h) { obj_release_handle(h); } \
    void ffi_##ns##_rust_future_complete_void(uint64_t h, RustCallStatus *st) { future_complete(h, st); }

NAMESPACE(livekit_uniffi)
NAMESPACE(livekit_common)
NAMESPACE(livekit_datatrack)
NAMESPACE(livekit_net)

/* ---- foreign (Kotlin) implementations: vtables kept and called ---- */

typedef void (*AnyFn)(void);
typedef struct { void (*free)(uint64_t); uint64_t (*clone)(uint64_t); AnyFn methods[3]; } VTable;

#define FOREIGN_VTABLE(ns, name) static const VTable *vt_##name; \
    void uniffi_##ns##_fn_init_callback_vtable_##name(const VTable *v) { vt_##name = v; }
#define FOREIGN_OBJECT(ns, name) FOREIGN_VTABLE(ns, name) \
    uint64_t uniffi_##ns##_fn_clone_##name(uint64_t h, RustCallStatus *st) { return vt_##name ? vt_##name->clone(h) : h; } \
    void uniffi_##ns##_fn_free_##name(uint64_t h, RustCallStatus *st) { if (vt_##name) vt_##name->free(h); }

FOREIGN_VTABLE(livekit_uniffi, incomingdatastreammanagerdelegate)
FOREIGN_VTABLE(livekit_uniffi, localdatatrackmanagerdelegate)
FOREIGN_VTABLE(livekit_uniffi, outgoingdatastreammanagerdelegate)
FOREIGN_VTABLE(livekit_uniffi, remotedatatrackmanagerdelegate)
FOREIGN_VTABLE(livekit_uniffi, remoteparticipantregistrydelegate)
FOREIGN_OBJECT(livekit_datatrack, encryptionprovider)
FOREIGN_OBJECT(livekit_datatrack, decryptionprovider)
FOREIGN_OBJECT(livekit_net, httpclient)
FOREIGN_OBJECT(livekit_net, wsclient)
FOREIGN_OBJECT(livekit_net, wsconnection)

typedef void (*EncryptFn)(uint64_t, RustBuffer, RustBuffer *, RustCallStatus *);
typedef void (*DecryptFn)(uint64_t, RustBuffer, RustBuffer, RustBuffer *, RustCallStatus *);
typedef void (*SignalFn)(uint64_t, RustBuffer, void *, RustCallStatus *);

RustBuffer uniffi_livekit_datatrack_fn_method_encryptionprovider_encrypt(uint64_t h, RustBuffer payload, RustCallStatus *st) {
    RustBuffer out = NO_BUF;
    if (vt_encryptionprovider) ((EncryptFn)vt_encryptionprovider->methods[0])(h, payload, &out, st);
    return out;
}
RustBuffer uniffi_livekit_datatrack_fn_method_decryptionprovider_decrypt(uint64_t h, RustBuffer payload, RustBuffer sender, RustCallStatus *st) {
    RustBuffer out = NO_BUF;
    if (vt_decryptionprovider) ((DecryptFn)vt_decryptionprovider->methods[0])(h, payload, sender, &out, st);
    return out;
}

/* livekit_net: the transport clients Kotlin hands in are kept; the self-tests and client methods
 * have no Kotlin caller and resolve at once to an empty value. */
static uint64_t http_client, ws_client;
static void set_client(uint64_t *slot, const VTable *vt, uint64_t h) {
    LOCK;
    uint64_t old = *slot;
    *slot = h;
    UNLOCK;
    if (old && vt) vt->free(old);
}
void uniffi_livekit_net_fn_func_set_http_client(uint64_t h, RustCallStatus *st) { set_client(&http_client, vt_httpclient, h); }
void uniffi_livekit_net_fn_func_set_ws_client(uint64_t h, RustCallStatus *st) { set_client(&ws_client, vt_wsclient, h); }
int8_t uniffi_livekit_net_fn_func_has_http_client(RustCallStatus *st) { return http_client != 0; }
int8_t uniffi_livekit_net_fn_func_has_ws_client(RustCallStatus *st) { return ws_client != 0; }

#define PLAIN_FUTURE(name) uint64_t name(void) { return future_ready(0, buf_alloc(0)); }
PLAIN_FUTURE(uniffi_livekit_net_fn_func_self_test_http_get)
PLAIN_FUTURE(uniffi_livekit_net_fn_func_self_test_ws_echo)
PLAIN_FUTURE(uniffi_livekit_net_fn_method_httpclient_request)
PLAIN_FUTURE(uniffi_livekit_net_fn_method_wsclient_connect)
PLAIN_FUTURE(uniffi_livekit_net_fn_method_wsconnection_close)
PLAIN_FUTURE(uniffi_livekit_net_fn_method_wsconnection_recv)
PLAIN_FUTURE(uniffi_livekit_net_fn_method_wsconnection_send)

/* ---- LocalDataTrackManager and the LocalDataTrack objects it publishes ---- */

enum { PUB_NOT_ALLOWED = 1, PUB_DUPLICATE_NAME, PUB_INVALID_NAME, PUB_TIMEOUT, PUB_LIMIT_REACHED,
       PUB_DISCONNECTED, PUB_INVALID_SCHEMA, PUB_INTERNAL };                  /* PublishError tags */
enum { SIG_DECODE = 1, SIG_EMPTY_MESSAGE, SIG_UNSUPPORTED_TYPE, SIG_INTERNAL }; /* HandleSignalResponseError tags */
static const char *REASONS[] = { "not_allowed", "duplicate_name", "invalid_name", "timeout",
                                 "limit_reached", "disconnected", "invalid_schema" };
enum { PENDING, PUBLISHED, REPUBLISHING };

typedef struct Manager Manager;
typedef struct {
    Obj obj;
    Manager *mgr;
    int handle, state;
    char *name, *sid;
    size_t name_len;
    uint64_t future; /* while PENDING: the publish_track future */
} Track;
struct Manager {
    Obj obj;
    uint64_t delegate, provider;
    int has_provider, next_handle;
    Track **tracks;
    size_t ntracks;
};

static void track_destroy(Obj *o) {
    Track *t = (Track *)o;
    free(t->name);
    free(t->sid);
    free(t);
}

/* Caller holds LOCK. */
static Track *find_track(Manager *m, int handle, const char *name, size_t name_len) {
    for (size_t i = 0; i < m->ntracks; i++) {
        Track *t = m->tracks[i];
        if (name ? t->name_len == name_len && !memcmp(t->name, name, name_len) : t->handle == handle) return t;
    }
    return NULL;
}

/* Takes the track out of the manager, fails its pending publish and drops the manager's reference. */
static void track_drop(Track *t, int32_t tag, const char *msg) {
    LOCK;
    Manager *m = t->mgr;
    if (!m) { UNLOCK; return; } /* already dropped */
    for (size_t i = 0; m && i < m->ntracks; i++)
        if (m->tracks[i] == t) memmove(m->tracks + i, m->tracks + i + 1, (--m->ntracks - i) * sizeof *m->tracks);
    uint64_t fut = t->future;
    t->mgr = NULL, t->future = 0;
    UNLOCK;
    if (fut) future_resolve(fut, error_status(tag, msg), 0, NO_BUF), obj_release_handle(fut);
    obj_release(&t->obj);
}

static void manager_destroy(Obj *o) {
    Manager *m = (Manager *)o;
    while (m->ntracks) track_drop(m->tracks[0], PUB_DISCONNECTED, "manager closed");
    free(m->tracks);
    if (vt_localdatatrackmanagerdelegate) vt_localdatatrackmanagerdelegate->free(m->delegate);
    if (m->has_provider && vt_encryptionprovider) vt_encryptionprovider->free(m->provider);
    free(m);
}

static Manager *manager_get(uint64_t h) {
    LOCK;
    Manager *m = (Manager *)obj_get(h, K_MANAGER);
    UNLOCK;
    return m;
}

/* Formats a signal request and hands it to the delegate's onSignalRequest as a byte array. */
static int send_signal(Manager *m, const char *fmt, ...) {
    const VTable *vt = vt_localdatatrackmanagerdelegate;
    char *text;
    va_list ap;
    va_start(ap, fmt);
    int n = vt ? vasprintf(&text, fmt, ap) : -1;
    va_end(ap);
    if (n < 0) return 0;
    Out o = { 0 };
    put_bytes(&o, text, n);
    free(text);
    RustCallStatus st = OK;
    uint64_t no_return = 0;
    ((SignalFn)vt->methods[0])(m->delegate, out_buf(&o), &no_return, &st);
    free(st.error_buf.data);
    return st.code == 0;
}

uint64_t uniffi_livekit_uniffi_fn_constructor_localdatatrackmanager_new(uint64_t delegate, RustBuffer provider, RustCallStatus *st) {
    Manager *m = calloc(1, sizeof *m);
    In in = { provider.data, provider.len };
    m->delegate = delegate;
    if (get_n(&in, 1) == 1) m->provider = get_n(&in, 8), m->has_provider = !in.bad;
    free(provider.data);
    return obj_add(&m->obj, K_MANAGER, manager_destroy);
}
uint64_t uniffi_livekit_uniffi_fn_clone_localdatatrackmanager(uint64_t h, RustCallStatus *st) { return obj_clone(h); }
void uniffi_livekit_uniffi_fn_free_localdatatrackmanager(uint64_t h, RustCallStatus *st) { obj_release_handle(h); }
uint64_t uniffi_livekit_uniffi_fn_clone_localdatatrack(uint64_t h, RustCallStatus *st) { return obj_clone(h); }
void uniffi_livekit_uniffi_fn_free_localdatatrack(uint64_t h, RustCallStatus *st) { obj_release_handle(h); }

/* Options: name, then the optional schema and frame encoding. The track waits for the SFU's
 * answer to the publish request; an empty or taken name fails at once. */
uint64_t uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_track(uint64_t h, RustBuffer options) {
    uint64_t fut = future_new();
    Manager *m = manager_get(h);
    In in = { options.data, options.len };
    size_t n = 0;
    const uint8_t *name = get_bytes(&in, &n);
    int32_t tag = 0;
    const char *why = NULL;
    Track *t = NULL;
    LOCK;
    if (!m) tag = PUB_DISCONNECTED, why = "manager closed";
    else if (!name) tag = PUB_INTERNAL, why = "unreadable options";
    else if (n == 0) tag = PUB_INVALID_NAME, why = "empty track name";
    else if (find_track(m, 0, (const char *)name, n)) tag = PUB_DUPLICATE_NAME, why = "track name already published";
    else {
        t = calloc(1, sizeof *t);
        obj_add(&t->obj, K_TRACK, track_destroy); /* this reference is the manager's */
        t->mgr = m, t->handle = ++m->next_handle, t->state = PENDING, t->future = obj_clone(fut);
        t->name = strndup((const char *)name, n), t->name_len = n;
        m->tracks = realloc(m->tracks, (m->ntracks + 1) * sizeof *m->tracks);
        m->tracks[m->ntracks++] = t;
    }
    UNLOCK;
    if (tag) future_resolve(fut, error_status(tag, why), 0, NO_BUF);
    else if (!send_signal(m, "publish %d %s %.*s", t->handle, m->has_provider ? "e2ee" : "none", (int)n, name))
        track_drop(t, PUB_INTERNAL, "signal request failed");
    free(options.data);
    obj_release_handle(h);
    return fut;
}

/* Reads "<kind> <handle> <rest>" from a byte array argument; on failure sets the error status. */
static int read_response(RustBuffer res, const char *kind, char **text, int *handle, char **rest, RustCallStatus *st) {
    In in = { res.data, res.len };
    size_t n = 0;
    const uint8_t *p = get_bytes(&in, &n);
    int32_t tag = 0;
    const char *why = NULL;
    if (!p) tag = SIG_DECODE, why = "unreadable message";
    else if (n == 0) tag = SIG_EMPTY_MESSAGE, why = "empty message";
    else {
        char *save = NULL, *end = NULL;
        *text = strndup((const char *)p, n);
        char *word = strtok_r(*text, " ", &save), *num = strtok_r(NULL, " ", &save);
        *rest = strtok_r(NULL, "", &save);
        if (*rest) *rest += strspn(*rest, " ");
        if (num) *handle = (int)strtol(num, &end, 10);
        if (word && strcmp(word, kind) && (!strcmp(word, "published") || !strcmp(word, "rejected")))
            tag = SIG_UNSUPPORTED_TYPE, why = "unexpected message type";
        else if (!word || strcmp(word, kind) || !num || *end || !*rest || !**rest) tag = SIG_DECODE, why = "unreadable message";
    }
    free(res.data);
    if (tag) *st = error_status(tag, why);
    return tag;
}

void uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(uint64_t h, RustBuffer res, RustCallStatus *st) {
    char *text = NULL, *sid = NULL;
    int handle = 0;
    Manager *m = manager_get(h);
    if (!read_response(res, "published", &text, &handle, &sid, st) && m) {
        uint64_t fut = 0, track = 0;
        LOCK;
        Track *t = find_track(m, handle, NULL, 0);
        if (t) {
            free(t->sid);
            t->sid = strdup(sid);
            if (t->state == PENDING) fut = t->future, t->future = 0, track = t->obj.handle, t->obj.refs++;
            t->state = PUBLISHED;
        }
        UNLOCK;
        if (fut) future_resolve(fut, OK, track, NO_BUF), obj_release_handle(fut);
    }
    free(text);
    obj_release_handle(h);
}

void uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_request_response(uint64_t h, RustBuffer res, RustCallStatus *st) {
    char *text = NULL, *rest = NULL, *save = NULL;
    int handle = 0;
    Manager *m = manager_get(h);
    if (!read_response(res, "rejected", &text, &handle, &rest, st) && m) {
        char *reason = strtok_r(rest, " ", &save), *msg = strtok_r(NULL, "", &save);
        int32_t tag = PUB_INTERNAL;
        for (int i = 0; i < 7; i++)
            if (!strcmp(reason, REASONS[i])) tag = i + 1;
        LOCK;
        Track *t = find_track(m, handle, NULL, 0);
        if (t) t->obj.refs++;
        UNLOCK;
        if (t) track_drop(t, tag, msg ? msg : reason), obj_release(&t->obj);
    }
    free(text);
    obj_release_handle(h);
}

/* Resolves at once to a list holding the publish response of every published track. */
uint64_t uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(uint64_t h) {
    Out o = { 0 };
    uint32_t count = 0;
    LOCK;
    Manager *m = (Manager *)obj_get(h, K_MANAGER);
    for (size_t i = 0; m && i < m->ntracks; i++) count += m->tracks[i]->state == PUBLISHED;
    put_i32(&o, count);
    for (size_t i = 0; m && i < m->ntracks; i++) {
        Track *t = m->tracks[i];
        char *text;
        int n = t->state == PUBLISHED ? asprintf(&text, "published %d %s", t->handle, t->sid) : -1;
        if (n >= 0) put_bytes(&o, text, n), free(text);
    }
    UNLOCK;
    obj_release_handle(h);
    return future_ready(0, out_buf(&o));
}

/* Sends the publish request of every published track again; the SFU's answers publish them anew. */
void uniffi_livekit_uniffi_fn_method_localdatatrackmanager_republish_tracks(uint64_t h, RustCallStatus *st) {
    Manager *m = manager_get(h);
    char **requests = NULL;
    size_t count = 0;
    LOCK;
    for (size_t i = 0; m && i < m->ntracks; i++) {
        Track *t = m->tracks[i];
        if (t->state != PUBLISHED) continue;
        t->state = REPUBLISHING;
        requests = realloc(requests, (count + 1) * sizeof *requests);
        if (asprintf(&requests[count], "publish %d %s %.*s", t->handle, m->has_provider ? "e2ee" : "none",
                     (int)t->name_len, t->name) >= 0) count++;
    }
    UNLOCK;
    for (size_t i = 0; i < count; i++) send_signal(m, "%s", requests[i]), free(requests[i]);
    free(requests);
    obj_release_handle(h);
}

/* ---- the rest of livekit_uniffi: no Kotlin entry point reaches it; plain values ---- */

#define PLAIN(name) uint64_t uniffi_livekit_uniffi_fn_##name(void) { return 0; }
#define PLAIN_BUF(name) RustBuffer uniffi_livekit_uniffi_fn_##name(void) { return buf_alloc(0); }
#define PLAIN_ASYNC(name) PLAIN_FUTURE(uniffi_livekit_uniffi_fn_##name)
#define OBJECT(name) \
    uint64_t uniffi_livekit_uniffi_fn_clone_##name(uint64_t h, RustCallStatus *st) { return obj_clone(h); } \
    void uniffi_livekit_uniffi_fn_free_##name(uint64_t h, RustCallStatus *st) { obj_release_handle(h); }

OBJECT(bytestreamreader) OBJECT(bytestreamwriter) OBJECT(datatrackstream) OBJECT(incomingdatastreammanager)
OBJECT(incomingstreamqueue) OBJECT(outgoingdatastreammanager) OBJECT(outgoingpacketqueue) OBJECT(remotedatatrack)
OBJECT(textstreamreader) OBJECT(textstreamwriter)

PLAIN(method_incomingstreamqueue_close) PLAIN_ASYNC(method_incomingstreamqueue_next_closed_stream)
PLAIN_ASYNC(method_incomingstreamqueue_next_opened_stream)
PLAIN_ASYNC(method_outgoingdatastreammanager_send_bytes) PLAIN_ASYNC(method_outgoingdatastreammanager_send_file)
PLAIN_ASYNC(method_outgoingdatastreammanager_send_text) PLAIN_ASYNC(method_outgoingdatastreammanager_stream_bytes)
PLAIN_ASYNC(method_outgoingdatastreammanager_stream_text)
PLAIN_BUF(method_remotedatatrack_info) PLAIN(method_remotedatatrack_is_published) PLAIN_BUF(method_remotedatatrack_publisher_identity)
PLAIN(method_remotedatatrack_set_pipeline_options) PLAIN_ASYNC(method_remotedatatrack_subscribe)
PLAIN_ASYNC(method_remotedatatrack_subscribe_with_options) PLAIN_ASYNC(method_remotedatatrack_wait_for_unpublish)
PLAIN_BUF(method_textstreamreader_info) PLAIN_ASYNC(method_textstreamreader_next) PLAIN_ASYNC(method_textstreamreader_read_all)
PLAIN_ASYNC(method_textstreamwriter_close) PLAIN_ASYNC(method_textstreamwriter_close_with_reason)
PLAIN_BUF(method_textstreamwriter_info) PLAIN_ASYNC(method_textstreamwriter_is_open) PLAIN_ASYNC(method_textstreamwriter_write)

/* ---- API checksums: bound by the Kotlin integrity objects, compared by no check there
 * (uniffiCheckApiChecksums holds no expected value), so each answers 0 ---- */

#define CHECKSUM(ns, name) int32_t uniffi_##ns##_checksum_##name(void) { return 0; }
#define CK(name) CHECKSUM(livekit_uniffi, name)

CHECKSUM(livekit_datatrack, method_decryptionprovider_decrypt)
CHECKSUM(livekit_datatrack, method_encryptionprovider_encrypt)
CK(method_bytestreamreader_info) CK(method_bytestreamreader_next) CK(method_bytestreamreader_read_all)
CK(method_bytestreamwriter_close) CK(method_bytestreamwriter_close_with_reason) CK(method_bytestreamwriter_info)
CK(method_bytestreamwriter_is_open) CK(method_bytestreamwriter_write) CK(method_datatrackstream_next)
CK(method_incomingdatastreammanager_abort_all_streams) CK(method_incomingdatastreammanager_abort_streams_from)
CK(method_incomingdatastreammanager_handle_packet_received) CK(method_incomingdatastreammanager_open_stream_count)
CK(method_incomingdatastreammanagerdelegate_on_byte_stream_opened) CK(method_incomingdatastreammanagerdelegate_on_stream_closed)
CK(method_incomingdatastreammanagerdelegate_on_text_stream_opened)
CK(method_incomingstreamqueue_close) CK(method_incomingstreamqueue_next_closed_stream)
CK(method_incomingstreamqueue_next_opened_stream)
CK(method_localdatatrack_info) CK(method_localdatatrack_is_published) CK(method_localdatatrack_try_push)
CK(method_localdatatrack_unpublish) CK(method_localdatatrack_wait_for_unpublish)
CK(method_localdatatrackmanager_handle_sfu_publish_response) CK(method_localdatatrackmanager_handle_sfu_request_response)
CK(method_localdatatrackmanager_publish_responses_for_sync_state) CK(method_localdatatrackmanager_publish_track)
CK(method_localdatatrackmanager_republish_tracks)
CK(method_localdatatrackmanagerdelegate_on_packets_available) CK(method_localdatatrackmanagerdelegate_on_signal_request)
CK(method_outgoingdatastreammanager_send_bytes) CK(method_outgoingdatastreammanager_send_file)
CK(method_outgoingdatastreammanager_send_text) CK(method_outgoingdatastreammanager_stream_bytes)
CK(method_outgoingdatastreammanager_stream_text) CK(method_outgoingdatastreammanagerdelegate_on_packets_available)
CK(method_outgoingpacketqueue_close) CK(method_outgoingpacketqueue_next_packets)
CK(method_remotedatatrack_info) CK(method_remotedatatrack_is_published) CK(method_remotedatatrack_publisher_identity)
CK(method_remotedatatrack_set_pipeline_options) CK(method_remotedatatrack_subscribe)
CK(method_remotedatatrack_subscribe_with_options) CK(method_remotedatatrack_wait_for_unpublish)
CK(method_remotedatatrackmanager_handle_packet_received) CK(method_remotedatatrackmanager_handle_sfu_join_response)
CK(method_remotedatatrackmanager_handle_sfu_participant_update) CK(method_remotedatatrackmanager_handle_subscriber_handles)
CK(method_remotedatatrackmanager_resend_subscription_updates)
CK(method_remotedatatrackmanagerdelegate_on_signal_request) CK(method_remotedatatrackmanagerdelegate_on_track_published)
CK(method_remotedatatrackmanagerdelegate_on_track_unpublished)
CK(method_remoteparticipantregistrydelegate_remote_capabilities)
CK(method_remoteparticipantregistrydelegate_remote_client_protocol)
CK(method_remoteparticipantregistrydelegate_remote_identities)
CK(method_textstreamreader_info) CK(method_textstreamreader_next) CK(method_textstreamreader_read_all)
CK(method_textstreamwriter_close) CK(method_textstreamwriter_close_with_reason) CK(method_textstreamwriter_info)
CK(method_textstreamwriter_is_open) CK(method_textstreamwriter_write)
CK(constructor_incomingdatastreammanager_new) CK(constructor_localdatatrackmanager_new)
CK(constructor_outgoingdatastreammanager_new) CK(constructor_remotedatatrackmanager_new)
CK(func_build_version) CK(func_log_forward_bootstrap) CK(func_log_forward_receive)
CK(func_polled_incoming_data_stream_manager) CK(func_polled_outgoing_data_stream_manager)
CK(func_token_claims_from_unverified) CK(func_token_generate) CK(func_token_verify)
