/*
 * Holds a session's person id in a snake_case field.
 */
package com.garberio.android.infrastructure.retrofit;

final class SessionDto {

    final long person_id;

    SessionDto(long person_id) {
        this.person_id = person_id;
    }
}
