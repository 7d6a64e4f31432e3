/*
 * Turns a user entry into the model User; toUsers converts a list in order and throws on a null
 * list.
 */
package com.garberio.android.infrastructure.retrofit;

import com.garberio.android.model.User;

import java.util.ArrayList;
import java.util.List;

final class UserDto {

    final long id;
    final String email;
    final String name;
    final String avatar_url;
    final CompanyDto current_company;

    UserDto(long id, String email, String name, String avatar_url, CompanyDto current_company) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.avatar_url = avatar_url;
        this.current_company = current_company;
    }

    User toUser() {
        // A missing current_company maps to company id 0.
        return User.create(id, email, name, avatar_url, current_company != null ? current_company.id : 0);
    }

    static List<User> toUsers(List<UserDto> userDtos) {
        List<User> users = new ArrayList<>();
        for (UserDto dto : userDtos) {
            users.add(dto.toUser());
        }
        return users;
    }
}
