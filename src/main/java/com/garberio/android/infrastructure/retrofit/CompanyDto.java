/*
 * Immutable holder for a single company id, printed by toString as CompanyDto{id=...}.
 */
package com.garberio.android.infrastructure.retrofit;

final class CompanyDto {

    final long id;

    CompanyDto(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CompanyDto{" +
                "id=" + id +
                '}';
    }
}
