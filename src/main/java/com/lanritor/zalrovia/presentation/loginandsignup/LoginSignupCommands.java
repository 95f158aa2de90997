/*
 * Reads and updates the single stored user through a query handler and a command handler. Each
 * partial update queries the current user, builds a new User that copies the untouched fields and
 * replaces the changed one, and executes an update command. Every update subscribes with no
 * handlers and returns void, so callers get no result and no completion signal.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;

import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommand;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.domain.valueobject.Password;

import io.reactivex.Single;

public class LoginSignupCommands {

    UpdateUserCommandHandler updateUserCommandHandler;
    GetUserQueryHandler getUserQueryHandler;

    public LoginSignupCommands(UpdateUserCommandHandler updateUserCommandHandler, GetUserQueryHandler getUserQueryHandler) {
        this.updateUserCommandHandler = updateUserCommandHandler;
        this.getUserQueryHandler = getUserQueryHandler;
    }

    public void updateUser(User user){

        // Replaces the stored user as a whole, with no query first.
        updateUserCommandHandler.execute(new UpdateUserCommand(user)).subscribe();
    }

    public void updateNameAndSocialSecurity(String name, SocialSecurity ss){

        // Example: stored ("A", ss1, p1), called with ("B", ss2), becomes ("B", ss2, p1); the
        // password carries over unchanged.
        getUserQueryHandler.query(new GetUserQuery())
                .flatMap(user -> updateUserCommandHandler.execute(new UpdateUserCommand(
                        new User(name,ss,user.getPassword()))))
                .subscribe();
    }

    public void updatePassword(Password password){


        // Replaces the whole Password object, including the recovery question, the recovery answer
        // and the require-login flag.
        getUserQueryHandler.query(new GetUserQuery())
                .flatMap(user -> updateUserCommandHandler.execute(new UpdateUserCommand(
                        new User(user.getName(),user.getSs(),password))))
                .subscribe();
    }

    public void updatePassword(String password){
        // Only the login password string changes; the recovery question, the answer and the
        // require-login flag are copied from the stored password.
        getUserQueryHandler.query(new GetUserQuery())
                .flatMap(user -> updateUserCommandHandler.execute(new UpdateUserCommand(
                        new User(user.getName(),user.getSs(),new Password(
                                password,user.getPassword().getRecoveryQuestion(),
                                user.getPassword().getRecoveryAnswer(),
                                user.getPassword().getRequireLogin()))))
                        )
                .subscribe();
    }

    public void updateRequirePassword(boolean requirePassword){
        // Only the flag changes. Since the activity needs requireLogin to be true before choosing
        // LoginView, setting it to false makes the next empty-stack resume show signup.
        getUserQueryHandler.query(new GetUserQuery())
                .flatMap(user -> updateUserCommandHandler.execute(new UpdateUserCommand(
                        new User(user.getName(),user.getSs(),new Password(
                                user.getPassword().getLoginPassword(),user.getPassword().getRecoveryQuestion(),
                                user.getPassword().getRecoveryAnswer(),
                                requirePassword))))
                )
                .subscribe();
    }

    public Single<User> getUser(){

        return getUserQueryHandler.query(new GetUserQuery());

    }

    /**
     * Built on getUser, so each call runs a fresh query and maps out one field of the password.
     */
    public Single<String> getRecoveryQuestion(){
        return getUser()
                .map(user -> user.getPassword().getRecoveryQuestion());
    }

    public Single<String> getRecoveryAnswer(){

        return getUser()
                .map(user -> user.getPassword().getRecoveryAnswer());
    }

}
