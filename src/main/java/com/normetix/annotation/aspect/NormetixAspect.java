/*
 * Two advices woven into annotated methods, both reading the application singleton, so they depend
 * on NormetixApplication.onCreate having run. checkLogin proceeds only for a signed-in user; for a
 * guest it opens the login route and returns null. injectComponent runs before an InjectComponent
 * method and hands the running object to the application's inject, together with the annotation's
 * value.
 */
package com.normetix.annotation.aspect;

import androidx.fragment.app.Fragment;

import com.normetix.apt.LPRouter;
import com.normetix.business.NormetixApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/** Woven at build time around the methods that carry CheckLogin or InjectComponent. */
@Aspect
public class NormetixAspect {
    @Around("execution(@com.normetix.annotation.aspect.CheckLogin * *(..))")
    public Object checkLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        NormetixApplication app = NormetixApplication.get();
        if (!app.getAppComponent().userInfoModel().isGuest()) {
            return joinPoint.proceed();
        }
        Object target = joinPoint.getThis();
        // A fragment routes through its activity, and any other target through the application
        // context; the annotated method's caller then receives null.
        LPRouter.go(target instanceof Fragment ? ((Fragment) target).requireActivity() : app, "login");
        return null;
    }

    @Before("execution(@com.normetix.annotation.aspect.InjectComponent * *(..)) && @annotation(component)")
    public void injectComponent(JoinPoint joinPoint, InjectComponent component) {
        NormetixApplication.get().inject(component.value(), joinPoint.getThis());
    }
}
